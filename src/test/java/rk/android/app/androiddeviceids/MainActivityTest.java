/*
 * Drives MainActivity through Screen under Robolectric and checks what a user sees. That covers
 * the ten rows with the readers' values in their fixed order, the copy icon and clipboard, and the
 * info dialog a row click opens. It also covers the phone permission request and its result, the
 * Bluetooth and IMEI dialogs that start other activities, the theme dialog, and the toolbar's
 * elevation while scrolling. The @Before gives row 0 a known ANDROID_ID, and the @After closes
 * every launched activity before resetting AppCompat's static night mode.
 */
package rk.android.app.androiddeviceids;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gsf.GservicesProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rk.android.app.androiddeviceids.AppConstants.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * These list positions match indexes 1, 3 and 7 of the expected array in
     * rowsShowWhatTheReadersReturn.
     */
    private static final int IMEI_ROW = 1, SIM_SUBSCRIBER_ROW = 3, BLUETOOTH_ROW = 7;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setAndroidId()
    {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void resetNightMode()
    {
        // Closing first means the night mode reset below finds no live activity to recreate.
        Screen.destroyAll();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void grantPhonePermission()
    {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static String value(MainActivity activity, int position)
    {
        // Reads the info text of the row at position, which Screen.row scrolls into view so its
        // holder is bound.
        return Screen.text(Screen.row(activity, position), R.id.object_info);
    }

    private static Dialog click(View view)
    {
        view.performClick();
        // Running the main looper's pending work lets the dialog show before it is looked up. If
        // the click opened no dialog, the latest dialog is an older one or null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String clip()
    {
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Formats the clip as label=text, for example DEVICE_ID + "=9774d56d682e549c" after
        // copying row 0.
        return clip.getDescription().getLabel() + "=" + clip.getItemAt(0).getText();
    }

    @Test
    public void rowsShowWhatTheReadersReturn() throws Exception
    {
        // The GSF row shows this decimal id in upper-case hex: 1234567890 is 0x499602D2, the third
        // expected value.
        Robolectric.setupContentProvider(GservicesProvider.class, GOOGLE_ID_URI.getAuthority()).put("android_id", "1234567890");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId("310260000000000");
        shadowOf(telephony).setSimSerialNumber("8901410321111851072");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("AA:BB:CC:DD:EE:FF");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ShadowBuild.setSerial("HW-SERIAL");
        ShadowBuild.setFingerprint("vendor/device:15/test-keys");
        grantPhonePermission();

        MainActivity activity = Screen.launch();
        // The IP row is the two IP readers joined by a newline, so its expected text is built from
        // those readers rather than written out.
        String ip = CommonMethods.getLocalIpAddress() + "\n" + new CommonMethods(app).getLongLocalIpAddress();
        // The rows in order are ANDROID_ID, IMEI, GSF id, SIM subscriber, SIM serial, IP, Wi-Fi
        // MAC, Bluetooth, hardware serial and fingerprint. IMEI and Bluetooth show their error
        // markers at the default SDK level even with the permission granted and values set.
        String[] expected = {"9774d56d682e549c", ID_ERROR_IMEI, "499602D2", "310260000000000", "8901410321111851072",
                ip, "AA:BB:CC:DD:EE:FF", ID_ERROR_BLUETOOTH, "HW-SERIAL", "vendor/device:15/test-keys"};
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], value(activity, i));
    }

    @Test
    public void copyIconCopiesTheValueAndIsHiddenWithoutOne() throws Exception
    {
        MainActivity activity = Screen.launch();
        // Row 0 holds a real value, so its copy icon shows, while the IMEI row holds the
        // ID_ERROR_IMEI marker, so its icon is GONE.
        View copy = Screen.row(activity, 0).findViewById(R.id.image_copy);
        assertEquals(View.VISIBLE, copy.getVisibility());
        copy.performClick();
        assertEquals(DEVICE_ID + "=9774d56d682e549c", clip());
        // The toast quotes the copied value.
        assertEquals("\"9774d56d682e549c\" copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, Screen.row(activity, IMEI_ROW).findViewById(R.id.image_copy).getVisibility());
    }

    @Test
    public void rowClickOpensInfoDialogWhoseCopyKeepsItOpen() throws Exception
    {
        MainActivity activity = Screen.launch();
        // The OK button's text is OPEN_DEFAULT and it only copies, so the dialog stays showing
        // until cancel dismisses it.
        Dialog dialog = click(Screen.row(activity, 0));
        View layout = dialog.findViewById(R.id.custom); // the dialog's own title bar has an alertTitle too
        assertEquals(DEVICE_ID, Screen.text(layout, R.id.alertTitle));
        // The info text is the value, a blank line, then the row's extra text.
        assertEquals("9774d56d682e549c\n\n" + DEVICE_ID_EXTRA, Screen.text(layout, R.id.alertInfo));
        assertEquals(OPEN_DEFAULT, Screen.text(layout, R.id.button_ok));
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(DEVICE_ID + "=9774d56d682e549c", clip());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionRowRequestsPhonePermissionAndAGrantRefillsTheList() throws Exception
    {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId("310260000000000");
        MainActivity activity = Screen.launch();
        // Without READ_PHONE_STATE the row shows ID_PERMISSION, and clicking it asks for that one
        // permission under PHONE_PERMISSION_CODE.
        assertEquals(ID_PERMISSION, value(activity, SIM_SUBSCRIBER_ROW));

        Screen.row(activity, SIM_SUBSCRIBER_ROW).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PHONE_PERMISSION_CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        // onRequestPermissionsResult is called by hand, so the shadow grant must come first. The
        // refilled list runs the readers again, and they check the permission themselves.
        grantPhonePermission();
        activity.onRequestPermissionsResult(PHONE_PERMISSION_CODE, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Phone Permission Granted", ShadowToast.getTextOfLatestToast());
        assertEquals("310260000000000", value(activity, SIM_SUBSCRIBER_ROW));
    }

    @Test
    public void permissionResultsOtherThanAGrant() throws Exception
    {
        MainActivity activity = Screen.launch();
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // A denial and an empty result both show the denied toast, which makes two toasts. A
        // result under another request code is ignored, with no third toast and the list
        // unchanged.
        activity.onRequestPermissionsResult(PHONE_PERMISSION_CODE, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Phone Permission Denied", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(PHONE_PERMISSION_CODE, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Phone Permission Denied", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(PHONE_PERMISSION_CODE + 1, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(ID_PERMISSION, value(activity, SIM_SUBSCRIBER_ROW));

        grantPhonePermission(); // in the system's settings, while the list still shows the marker
        // Clicking a marker row once the permission is held shows a toast instead of requesting
        // the permission again.
        Screen.row(activity, SIM_SUBSCRIBER_ROW).performClick();
        assertEquals("Permission already granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bluetoothAndImeiRowsPointToSettingsAndDialer() throws Exception
    {
        grantPhonePermission();
        MainActivity activity = Screen.launch();
        // Each case lists the row, its info text, its button label, the started activity's action
        // and the toast. Unlike the default dialog, OK here starts an activity, shows a toast and
        // dismisses the dialog.
        Object[][] cases = {
                {BLUETOOTH_ROW, ID_BLUETOOTH_INFO, OPEN_BT_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS, "Bluetooth Settings"},
                {IMEI_ROW, ID_IMEI_INFO, OPEN_DIALER, Intent.ACTION_DIAL, "Dial *#06# for IMEI"}};
        for (Object[] c : cases)
        {
            Dialog dialog = click(Screen.row(activity, (Integer) c[0]));
            assertEquals(c[1], Screen.text(dialog.getWindow().getDecorView(), R.id.alertInfo));
            assertEquals(c[2], Screen.text(dialog.getWindow().getDecorView(), R.id.button_ok));
            dialog.findViewById(R.id.button_ok).performClick();
            assertEquals(c[3], shadowOf(activity).getNextStartedActivity().getAction());
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void themeChoiceIsSavedAppliedAndRestartsWithAFade() throws Exception
    {
        // Starting from MODE_NIGHT_NO makes the light radio button the checked one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        MainActivity activity = Screen.launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Opens the theme dialog the way the toolbar menu does.
        toolbar.getMenu().performIdentifierAction(R.id.action_theme, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_light)).isChecked());

        ((RadioButton) dialog.findViewById(R.id.radio_dark)).setChecked(true);
        dialog.findViewById(R.id.button_ok).performClick();
        // OK with dark checked saves MODE_NIGHT_YES, applies it as AppCompat's default, finishes
        // this activity and starts MainActivity again.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, new MySharedPreferences(app).getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(activity.isFinishing());
        ShadowActivity.IntentForResult restart = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), restart.intent.getComponent().getClassName());
        // The fade comes from the enter animation in the options bundle the restart was started
        // with.
        assertEquals(android.R.anim.fade_in, restart.options.getInt("android:activity.animEnterRes"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void themeDialogChecksTheCurrentModeAndCancelChangesNothing() throws Exception
    {
        // Each night mode is paired with the radio button the dialog must check for it.
        int[][] modes = {{AppCompatDelegate.MODE_NIGHT_YES, R.id.radio_dark}, {AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, R.id.radio_battery},
                {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.id.radio_system}};
        for (int[] mode : modes)
        {
            AppCompatDelegate.setDefaultNightMode(mode[0]);
            Screen.launch().ShowChooseThemeDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((RadioButton) dialog.findViewById(mode[1])).isChecked());
            ((RadioButton) dialog.findViewById(R.id.radio_light)).setChecked(true);
            // Cancel after checking light leaves the mode as it was and closes the dialog.
            dialog.findViewById(R.id.button_cancel).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(mode[0], AppCompatDelegate.getDefaultNightMode());
            Screen.destroyAll(); // before the next mode change recreates it
        }
    }

    @Test
    public void toolbarIsRaisedOnlyWhileTheListIsScrolledDown() throws Exception
    {
        MainActivity activity = Screen.launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Scrolling 200 pixels down raises the toolbar to TOOLBAR_SCROLL_ELEVATION, and scrolling
        // back to the top returns it to TOOLBAR_DEFAULT_ELEVATION; both are compared exactly.
        list.scrollBy(0, 200);
        assertEquals(TOOLBAR_SCROLL_ELEVATION, toolbar.getElevation(), 0);
        list.scrollBy(0, -200);
        assertEquals(TOOLBAR_DEFAULT_ELEVATION, toolbar.getElevation(), 0);
    }
}
