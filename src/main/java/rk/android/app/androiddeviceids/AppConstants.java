/*
 * Holds the app's constants: toolbar elevations, the scroll probe, the permission request code,
 * preference keys, dialog button labels, and a title and explanatory text for each row
 * MainActivity shows. Some strings also act as markers. CommonMethods returns ID_PERMISSION,
 * ID_ERROR_BLUETOOTH or ID_ERROR_IMEI in place of a value, and MainActivity compares a tapped
 * row's text against them to pick the action, so both sides must use these same constants.
 */
package rk.android.app.androiddeviceids;

import android.net.Uri;

public class AppConstants
{

    public static final String TOOLBAR_PREVIEW = "Android Device IDs";
    public static final int TOOLBAR_PREVIEW_IMAGE = R.drawable.outline_perm_device_information_24;
    static final int TOOLBAR_DEFAULT_ELEVATION = 0;
    /**
     * Passed to Toolbar.setElevation, which takes pixels, so the raised value is 8 px rather than
     * 8 dp; 0 applies while the list is at its top.
     */
    static final int TOOLBAR_SCROLL_ELEVATION = 8;

    /**
     * For RecyclerView.canScrollVertically a negative direction asks about scrolling up, so true
     * means the list is not at its top.
     */
    static final int SCROLL_DIRECTION_UP = -1;
    /**
     * Echoed back to onRequestPermissionsResult, which refreshes the list only when it sees this
     * code.
     */
    static final int PHONE_PERMISSION_CODE = 100;

    static final String SORT_SHAREDPREFERENCE = "SORT_SHAREDPREFERENCE";
    static final String NIGHT_MODE = "NIGHT_MODE";
    static final String SHAREDPREFERENCE = "PRIVATE_SHAREDPREFERENCE";
    /**
     * Labels for the info dialog's OK button: copy for normal rows, and dialer or Bluetooth
     * settings for the two error rows.
     */
    static final String OPEN_DEFAULT = "Copy";
    static final String OPEN_DIALER = "Open Dialer";
    static final String OPEN_BT_SETTINGS = "BT Settings";

    static final int ID_DEFAULT = 1;
    static final int ID_ERROR = 2;
    static final int ID_INFO = 0;

    /**
     * Returned by each READ_PHONE_STATE-gated getter when the permission is missing; a tapped row
     * with this text requests the permission instead of opening a dialog.
     */
    static final String ID_PERMISSION = "Phone Permission is required to read this info.";
    static final String ID_ERROR_BLUETOOTH = "Click here for more information.";
    /**
     * Same text as the Bluetooth marker, so MainActivity's single equals check on
     * ID_ERROR_BLUETOOTH also catches IMEI rows, and ShowDialogForMoreSettings tells them apart by
     * title.
     */
    static final String ID_ERROR_IMEI = ID_ERROR_BLUETOOTH;
    static final String ID_BLUETOOTH_INFO = "From Android 8.1, Bluetooth Mac Address of the device can only be read from bluetooth settings.";
    static final String ID_IMEI_INFO = "From Android 10, IMEI of the device can only be read by pressing *#06# on dialer.";

    /**
     * Not checked on tap, so a row showing this text opens the ordinary copy dialog.
     */
    static final String ID_NOT_FOUND = "Not found";

    /**
     * Titles double as case labels in the switch in ShowDialogForMoreSettings, so those used there
     * must stay compile-time constants with distinct values.
     */
    static final String DEVICE_ID = "Device ID";
    static final String DEVICE_ID_EXTRA = "A device ID (device identification) is a distinctive number associated with a smartphone or similar handheld device. Device IDs are separate from hardware serial numbers.";

    static final String IMEI_ID = "IMEI";
    static final String IMEI_ID_EXTRA = "The IMEI (International Mobile Equipment Identity) number is a unique set of 15 digits used on GSM phones to identify them.";

    static final String GOOGLE_ID = "Google Service Framework (GSF)";
    static final String GOOGLE_ID_EXTRA = "GSF ID stands for Google Services Framework Identifier.The GSF ID is a unique 16 character hexadecimal number.Your device automatically requests a new one (if it doesn\u2019t have one already) from Google as soon as you log your Google Account in on it for the first time.";

    static final String SIM_SUBSCRIBER_ID = "Sim Subscriber ID";
    static final String SIM_SUBSCRIBER_ID_EXTRA = "A subscriber identity module or subscriber identification module, widely known as a SIM card, is an integrated circuit that is intended to securely store the international mobile subscriber identity number and its related key, which are used to identify and authenticate subscribers on mobile telephony devices.";

    static final String SIM_CARD_SERIAL = "Sim Card Serial";
    static final String SIM_CARD_SERIAL_EXTRA = "Your SIM serial number is a long number that uniquely identifies your SIM card (and is linked to a specific mobile number and account). It's the long number that is printed on the back of your SIM card.";

    static final String LOCAL_IP_ADDRESS = "Local IP Address";
    static final String LOCAL_IP_ADDRESS_EXTRA = "The local IP address can change depending on what other devices are connected to the same network and in what order they were connected. Most network routers assign IP addresses starting at 192.168.1.2, and increment the last digit with each new device that connects.";

    static final String WIFI_MAC_ADDRESS = "Wi-FI Mac Address";
    static final String WIFI_MAC_ADDRESS_EXTRA = "The wifi you're currently using, is obviously spreading from a physical hardware called Router. The hardware/router itself has a unique address and that is called the Mac address.";

    static final String BLUETOOTH_MAC_ADDRESS = "Bluetooth Mac Address";
    static final String BLUETOOTH_MAC_ADDRESS_EXTRA = "Bluetooth Device Address (or BD_ADDR) is a unique 48-bit identifier assigned to each Bluetooth device by the manufacturer." +
            "Bluetooth Address is usually displayed as 6 bytes written in hexadecimal and separated by colons (example - 00:11:22:33:FF:EE).";

    static final String HARDWARE_SERIAL = "Hardware Serial";
    static final String HARDWARE_SERIAL_EXTRA = "A string that uniquely and consistently identifies a specific machine or device.";

    static final String DEVICE_FINGERPRINT = "Device Fingerprint";
    static final String DEVICE_FINGERPRINT_EXTRA = "A 'device fingerprint', machine fingerprint, or browser fingerprint is information collected about a remote computing device for the purpose of identification.";

    /**
     * Queried with the selection argument android_id; getGoogleFrameworkServiceID reads the second
     * column of the first row as a decimal number.
     */
    static final Uri GOOGLE_ID_URI = Uri.parse("content://com.google.android.gsf.gservices");
}
