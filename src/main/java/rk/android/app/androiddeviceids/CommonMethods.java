package rk.android.app.androiddeviceids;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Objects;
import java.util.UUID;

import static rk.android.app.androiddeviceids.AppConstants.GOOGLE_ID_URI;
import static rk.android.app.androiddeviceids.AppConstants.ID_ERROR_BLUETOOTH;
import static rk.android.app.androiddeviceids.AppConstants.ID_ERROR_IMEI;
import static rk.android.app.androiddeviceids.AppConstants.ID_NOT_FOUND;
import static rk.android.app.androiddeviceids.AppConstants.ID_PERMISSION;

/**
 * The class reads hardware identifiers on purpose, so the lint warning is silenced for all of it.
 */
@SuppressLint("HardwareIds")
public class CommonMethods
{
    private Context context;
    private TelephonyManager telephonyManager = null;

    CommonMethods(Context context)
    {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    String getWifiMacAddress() //Return WiFi MacAddress.
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    String getBluetoothMacAddress() //Return BT MacAddress. From Android 8, it can only be read from bluetooth settings
    {
        // Defaults to the error marker so the row opens the Bluetooth-settings dialog. Only before
        // Android 8.0 (API 26) is the setting read.
        String bluetoothMacAddress = ID_ERROR_BLUETOOTH;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            bluetoothMacAddress = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
        return bluetoothMacAddress;
    }

    String getAndroidID() //Return app specific AndroidID(S)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    String getDeviceID() //Return DeviceID(IMEI).From Android 10, IMEI of the device can only be read by pressing *#06# on dialer.
    {
        String deviceID;
        // Permission is checked before the version, so without it even Android 10+ shows the
        // permission prompt rather than the dialer hint.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return ID_PERMISSION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            deviceID = ID_ERROR_IMEI;
        else
            deviceID = telephonyManager.getDeviceId();
        return deviceID;
    }

    String getSimSubscriberID() //Return Sim Subscriber ID.
    {
        String simSubscriberDeviceID;
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return ID_PERMISSION;
        // Any exception, such as a SecurityException, becomes ID_NOT_FOUND. A null from the
        // platform is returned as is.
        try
        {
            simSubscriberDeviceID = telephonyManager.getSubscriberId();
        }
        catch (Exception e)
        {
            return ID_NOT_FOUND;
        }
        return simSubscriberDeviceID;
    }

    String getSimSerial() //Return Sim Card Serial.
    {
        String deviceSerial;
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return ID_PERMISSION;
        try
        {
            deviceSerial = telephonyManager.getSimSerialNumber();
        }
        catch (Exception e)
        {
            return ID_NOT_FOUND;
        }
        return deviceSerial;
    }

    public String getUUID() //Generate UUID for device from AndroidID(s), DeviceID(IMEI) and Sim Card Serial.
    {
        // The inputs may be marker strings like ID_PERMISSION, so the result changes once phone
        // permission is granted. A null one, as with no SIM card, hashes to 0.
        String androidID = getAndroidID();
        String deviceID = getDeviceID();
        String deviceSerial = getSimSerial();

        // High 64 bits are androidID's hash, sign-extended. Low 64 bits put deviceID's hash in the
        // upper half and the serial's hash in the lower half, e.g. 0x12345678 and 0x0000ABCD give
        // 0x123456780000ABCD. The serial's hash is masked to 32 bits, so a negative one does not
        // sign-extend over deviceID's half.
        UUID deviceUuid = new UUID(Objects.hashCode(androidID), ((long) Objects.hashCode(deviceID) << 32) | (Objects.hashCode(deviceSerial) & 0xFFFFFFFFL));
        return deviceUuid.toString();
    }

    String getHardwareSerial() //Return Hardware Serial.
    {
        String hardwareSerial;
        // From Android 8.0, Build.getSerial needs READ_PHONE_STATE. Earlier versions read the
        // Build.SERIAL field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                return ID_PERMISSION;
            }
            try
            {
                hardwareSerial = Build.getSerial();
            }
            catch (Exception e)
            {
                return ID_NOT_FOUND;
            }
        } else
            hardwareSerial = Build.SERIAL;
        return hardwareSerial;
    }

    String getDeviceFingerprit() //Return Device Fingerprint.
    {
        return Build.FINGERPRINT;
    }

    @Nullable
    static String getLocalIpAddress() //Return Local IP Address. (STD)
    {
        try
        {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
            {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    String getLongLocalIpAddress() //Return Local IP Address.(Long)
    {
        try
        {
            for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces(); networkInterfaceEnumeration.hasMoreElements(); )
            {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                for (Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses(); inetAddressEnumeration.hasMoreElements(); )
                {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();

                    // Returns on the first non-loopback address of either family, so an IPv6
                    // address can win over a later IPv4 one.
                    if (!inetAddress.isLoopbackAddress())
                    {
                        String sAddr = inetAddress.getHostAddress();
                        // IPv6 text always contains ':', IPv4 text never does.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4)
                        {
                            return sAddr;
                        } else
                        {
                            int delim = sAddr.indexOf('%'); // drop zone suffix
                            // e.g. "fe80::1%wlan0" becomes "FE80::1".
                            return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("IP Address", ex.toString());
        }
        return ID_NOT_FOUND;
    }

    String getGoogleFrameworkServiceID() //Return GSF ID.
    {
        try
        {
            // "android_id" goes in as a selection argument with no selection string. Column 1 of
            // the first row holds the value in decimal.
            Cursor result = context.getContentResolver().query(GOOGLE_ID_URI, null, null, new String[]{"android_id"}, null);
            if (result == null)
            {
                return ID_NOT_FOUND;
            } else
            {
                if (!result.moveToFirst() || result.getColumnCount() < 2) //If result is not found
                {
                    result.close();
                    return ID_NOT_FOUND;
                }
                // Decimal to hex, e.g. "1234567890" becomes "499602d2", then upper-cased. The cursor
                // is closed first; a parse failure lands in the catch and yields null, not ID_NOT_FOUND.
                String value = result.getString(1);
                result.close();
                String hexId = Long.toHexString(Long.parseLong(value));
                return hexId.toUpperCase().trim();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


}
