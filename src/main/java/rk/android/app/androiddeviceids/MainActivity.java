/*
 * Shows a scrolling list of device identifiers and lets the user copy one, grant phone permission,
 * or jump to Bluetooth settings or the dialer. onCreate builds CommonMethods, wires the toolbar
 * and the adapter, then fills objectIDS. That list is handed to the adapter, and FillDataIntoList
 * clears and refills it in place before notifying. A tap is routed by the row's info text: the
 * permission marker requests READ_PHONE_STATE, the shared Bluetooth/IMEI marker opens a dialog
 * with an action, and anything else opens a copy dialog. A granted permission refills the list,
 * and a chosen theme is saved, applied, and followed by a restart.
 */
package rk.android.app.androiddeviceids;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Objects;

import static rk.android.app.androiddeviceids.AppConstants.*;

public class MainActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private CommonMethods commonMethods;

    /**
     * Created during field initialisation with this activity as its context; it is attached to the
     * RecyclerView only in InitAdapters.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

    ObjectIDAdapter adapter;

    /**
     * onItemClick looks rows up here by adapter position, so every change to this list must be
     * followed by a notify call to keep the positions in step.
     */
    ArrayList<ObjectID> objectIDS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must exist before FillDataIntoList, which calls its getters; it also takes the
        // TelephonyManager from this context.
        commonMethods = new CommonMethods(this);

        // The order matters: InitAdapters needs recyclerView from InitViews, and FillDataIntoList
        // calls notifyDataSetChanged on the adapter created in InitAdapters.
        InitViews();
        InitAdapters();
        FillDataIntoList();
    }

    private void InitViews()
    {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_list);
        setSupportActionBar(toolbar);
        // Clears the default title; requireNonNull fails at once if setSupportActionBar did not
        // install an action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // After scrolling even one row down the toolbar is raised, and it drops back flat
                // once the list returns to its top.
                if (recyclerView.canScrollVertically(SCROLL_DIRECTION_UP))
                {
                    toolbar.setElevation(TOOLBAR_SCROLL_ELEVATION);
                } else
                {
                    toolbar.setElevation(TOOLBAR_DEFAULT_ELEVATION);
                }
            }
        });
    }


    private void InitAdapters()
    {
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ObjectIDAdapter(this, objectIDS, new ObjectIDAdapter.CustomItemClickListener()
        {
            @Override
            public void onItemClick(View v, int position)
            {
                // position comes from the adapter and indexes objectIDS directly.
                ObjectID objectID = objectIDS.get(position);
                // Calling equals on the constant keeps a null info text, such as a failed GSF
                // lookup, from throwing.
                if (ID_PERMISSION.equals(objectID.getInfoID()))
                {
                    checkPermission(Manifest.permission.READ_PHONE_STATE, PHONE_PERMISSION_CODE);
                } else
                {
                    // Also true for IMEI rows, whose marker has the same text.
                    if (ID_ERROR_BLUETOOTH.equals(objectID.getInfoID()))
                    {
                        ShowDialogForMoreSettings(objectID, true);
                    } else
                    {
                        ShowDialogForMoreSettings(objectID, false);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void checkPermission(String permission, int requestCode)
    {
        // When the permission is already granted, only a toast appears; the list is refreshed only
        // from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(MainActivity.this, permission) == PackageManager.PERMISSION_DENIED)
        {
            // The result arrives later in onRequestPermissionsResult, with requestCode passed
            // back.
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission}, requestCode);
        }
        else
        {
            Toast.makeText(MainActivity.this, "Permission already granted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When called from onCreate or onRequestPermissionsResult, every lookup runs on the main
     * thread, including the network-interface scan and the content-provider query. The order of
     * the adds is the display order.
     */
    private void FillDataIntoList()
    {
        // Cleared first so that a refill after a permission grant replaces the rows instead of
        // appending a second set.
        objectIDS.clear();
        objectIDS.add(new ObjectID(R.drawable.outline_perm_device_information_24, DEVICE_ID, commonMethods.getAndroidID(), ID_DEFAULT, DEVICE_ID_EXTRA));
        objectIDS.add(new ObjectID(R.drawable.outline_security_24, IMEI_ID, commonMethods.getDeviceID(), ID_DEFAULT, IMEI_ID_EXTRA));
        objectIDS.add(new ObjectID(R.drawable.outline_extension_24, GOOGLE_ID, commonMethods.getGoogleFrameworkServiceID(), ID_DEFAULT, GOOGLE_ID_EXTRA));
        objectIDS.add(new ObjectID(R.drawable.outline_contact_mail_24, SIM_SUBSCRIBER_ID, commonMethods.getSimSubscriberID(), ID_DEFAULT, SIM_SUBSCRIBER_ID_EXTRA));
        objectIDS.add(new ObjectID(R.drawable.outline_sim_card_24, SIM_CARD_SERIAL, commonMethods.getSimSerial(), ID_DEFAULT, SIM_CARD_SERIAL_EXTRA));
        // Two lookups joined by a newline: the first non-loopback IPv4 address, then the first
        // non-loopback address of either family, with IPv6 upper-cased and its %zone dropped. If
        // there is no IPv4 address, the first part is the text null.
        objectIDS.add(new ObjectID(R.drawable.outline_router_24, LOCAL_IP_ADDRESS, CommonMethods.getLocalIpAddress() + "\n" + commonMethods.getLongLocalIpAddress(), ID_DEFAULT, LOCAL_IP_ADDRESS_EXTRA));
        objectIDS.add(new ObjectID(R.drawable.outline_perm_scan_wifi_24, WIFI_MAC_ADDRESS, commonMethods.getWifiMacAddress(), ID_DEFAULT, WIFI_MAC_ADDRESS_EXTRA));
        objectIDS.add(new ObjectID(R.drawable.outline_bluetooth_connected_24, BLUETOOTH_MAC_ADDRESS, commonMethods.getBluetoothMacAddress(), ID_DEFAULT, BLUETOOTH_MAC_ADDRESS_EXTRA));
        objectIDS.add(new ObjectID(R.drawable.outline_memory_24, HARDWARE_SERIAL, commonMethods.getHardwareSerial(), ID_DEFAULT, HARDWARE_SERIAL_EXTRA));
        objectIDS.add(new ObjectID(R.drawable.outline_fingerprint_24, DEVICE_FINGERPRINT, commonMethods.getDeviceFingerprit(), ID_DEFAULT, DEVICE_FINGERPRINT_EXTRA));
        // One full refresh after all ten rows are added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.action_theme)
        {
            ShowChooseThemeDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    public void ShowChooseThemeDialog()
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams")
        View dialog_layout = getLayoutInflater().inflate(R.layout.dialog_choose_theme, null);
        alertDialog.setView(dialog_layout);

        RadioGroup radioGroup = dialog_layout.findViewById(R.id.radio_group);
        final RadioButton radioLight = dialog_layout.findViewById(R.id.radio_light);
        final RadioButton radioDark = dialog_layout.findViewById(R.id.radio_dark);
        final RadioButton radioSystem = dialog_layout.findViewById(R.id.radio_system);
        final RadioButton radioBattery = dialog_layout.findViewById(R.id.radio_battery);

        MaterialButton cancelButton = dialog_layout.findViewById(R.id.button_cancel);
        MaterialButton okButton = dialog_layout.findViewById(R.id.button_ok);

        // Pre-selects the radio button for the current default mode; MODE_NIGHT_FOLLOW_SYSTEM and
        // any other value fall to the system choice.
        switch (AppCompatDelegate.getDefaultNightMode())
        {
            case AppCompatDelegate.MODE_NIGHT_NO:
                radioLight.setChecked(true);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                radioDark.setChecked(true);
                break;
            case AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY:
                radioBattery.setChecked(true);
                break;
            default:
                radioSystem.setChecked(true);

        }

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each branch saves the mode before applying it, so AndroidDeviceIDs.onCreate
                // restores the choice on the next start; if no button were checked, nothing would
                // be saved but the activity would still restart.
                if (radioDark.isChecked())
                {
                    new MySharedPreferences(MainActivity.this).setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else if (radioLight.isChecked())
                {
                    new MySharedPreferences(MainActivity.this).setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else if (radioBattery.isChecked())
                {
                    new MySharedPreferences(MainActivity.this).setNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                } else if (radioSystem.isChecked())
                {
                    new MySharedPreferences(MainActivity.this).setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
                // A fresh MainActivity is started with a fade so that its layout inflates under
                // the newly applied mode.
                ActivityOptions options = ActivityOptions
                        .makeCustomAnimation(MainActivity.this, android.R.anim.fade_in, android.R.anim.fade_out);

                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                Bundle bundle = options.toBundle();
                // finish takes effect later, so startActivity still launches the new instance.
                finish();
                startActivity(intent, bundle);
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the dialog layout draw without the default frame
        // behind it.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
    }

    public void ShowDialogForMoreSettings(final ObjectID objectID, Boolean error)
    {
        // Set only in the error branch; copy dialogs never show it.
        String openToastStr = "";
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams")
        View dialog_layout = getLayoutInflater().inflate(R.layout.dialog_info, null);
        alertDialog.setView(dialog_layout);
        // A one-element array lets the anonymous listener read an intent chosen after this point,
        // since a captured local must be effectively final.
        final Intent[] intent = {null};
        TextView alertTitle = dialog_layout.findViewById(R.id.alertTitle);
        final TextView alertInfo = dialog_layout.findViewById(R.id.alertInfo);
        MaterialButton okButton = dialog_layout.findViewById(R.id.button_ok);
        MaterialButton cancelButton = dialog_layout.findViewById(R.id.button_cancel);

        alertTitle.setText(objectID.getNameID());
        if (error)
        {
            // Only the Bluetooth and IMEI titles have cases, matching the two getters that return
            // the shared marker.
            switch (objectID.getNameID())
            {
                case BLUETOOTH_MAC_ADDRESS:
                    openToastStr = "Bluetooth Settings";
                    intent[0] = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    alertInfo.setText(ID_BLUETOOTH_INFO);
                    okButton.setText(OPEN_BT_SETTINGS);
                    break;
                case IMEI_ID:
                    openToastStr = "Dial *#06# for IMEI";
                    intent[0] = new Intent(Intent.ACTION_DIAL);
                    alertInfo.setText(ID_IMEI_INFO);
                    okButton.setText(OPEN_DIALER);
                    break;
            }
        } else
        {
            // The body is the value, a blank line, then the row's intent string.
            alertInfo.setText(objectID.getInfoID() + "\n\n" + objectID.getIntentStr());
            okButton.setText(OPEN_DEFAULT);
        }
        // Copied into a final local because openToastStr is reassigned and so cannot be captured
        // by the listener.
        final String finalOpenToastStr = openToastStr;
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (error)
                {
                    // Uses the intent chosen by the switch for the row's title.
                    startActivity(intent[0]);
                    Toast.makeText(MainActivity.this, finalOpenToastStr, Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                } else
                {
                    // The copy path leaves the dialog open. The clip's label is the row's title
                    // and its text is the raw value, which may itself be a marker such as Not
                    // found.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(objectID.getNameID(), objectID.getInfoID());
                    Objects.requireNonNull(clipboardManager).setPrimaryClip(clipData);
                    Toast.makeText(MainActivity.this, "\"" + objectID.getInfoID() + "\" copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's request code is handled. A grant refills the whole list so every
        // permission-gated row is fetched again; a denial leaves the marker rows, so a later tap
        // calls checkPermission again.
        if (requestCode == AppConstants.PHONE_PERMISSION_CODE)
        {
            // grantResults can be empty when the request is interrupted, hence the length check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                FillDataIntoList();
                Toast.makeText(MainActivity.this, "Phone Permission Granted", Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(MainActivity.this, "Phone Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
