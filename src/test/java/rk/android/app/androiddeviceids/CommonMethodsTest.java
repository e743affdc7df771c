/*
 * Checks CommonMethods' readers under Robolectric against shadowed sources, comparing each result
 * with a value or an AppConstants marker. The sources are secure settings, the telephony manager,
 * Build fields and a content provider at GOOGLE_ID_URI's authority. READ_PHONE_STATE starts
 * ungranted, and a test grants it through the shadow application. Tests that rewrite
 * Build.VERSION.SDK_INT or Build.SERIAL depend on restoreBuild, which writes back the values read
 * when JUnit built the instance.
 */
package rk.android.app.androiddeviceids;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gsf.GservicesProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static rk.android.app.androiddeviceids.AppConstants.*;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest
{
    /**
     * JUnit builds a new instance for each test, so sdk and serial hold the values from before
     * that test changed anything.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final int sdk = Build.VERSION.SDK_INT;
    private final String serial = Build.SERIAL;

    @After
    public void restoreBuild()
    {
        // Without this, a lowered SDK level or a test serial written here would carry into
        // whatever runs next in the same environment.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
    }

    private TelephonyManager telephony()
    {
        return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void uuidJoinsAndroidIdImeiAndSimSerial()
    {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String simSerial = "89014103211118510720"; // its hash is negative
        shadowOf(telephony()).setSimSerialNumber(simSerial);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // The expected values are int hashes promoted to long, so the high 64 bits must equal the
        // ANDROID_ID hash sign-extended. The low 64 bits hold the device ID result's hash in their
        // upper half and the SIM serial hash in their lower half. The device ID result is
        // ID_ERROR_IMEI because the default SDK level yields that marker.
        UUID uuid = UUID.fromString(new CommonMethods(app).getUUID());
        assertEquals("9774d56d682e549c".hashCode(), uuid.getMostSignificantBits());
        assertEquals(ID_ERROR_IMEI.hashCode(), (int) (uuid.getLeastSignificantBits() >>> 32));
        // Because this SIM hash is negative, the upper-half check above passes only if the SIM
        // hash does not spill into those 32 bits.
        assertEquals(simSerial.hashCode(), (int) uuid.getLeastSignificantBits());

        shadowOf(telephony()).setSimSerialNumber(null); // no SIM card
        uuid = UUID.fromString(new CommonMethods(app).getUUID());
        // A missing SIM serial still gives a parseable UUID, with zero in the low 32 bits.
        assertEquals(0, (int) uuid.getLeastSignificantBits());
    }

    @Test
    public void phoneReadersNeedPermissionAndTurnExceptionsIntoNotFound()
    {
        shadowOf(telephony()).setSubscriberId("310260000000000");
        shadowOf(telephony()).setSimSerialNumber("8901410321111851072");
        ShadowBuild.setSerial("HW-SERIAL");
        // One instance serves both before and after the grant, so the permission is checked on
        // each call rather than at construction.
        CommonMethods readers = new CommonMethods(app);
        assertEquals(ID_PERMISSION, readers.getDeviceID());
        assertEquals(ID_PERMISSION, readers.getSimSubscriberID());
        assertEquals(ID_PERMISSION, readers.getSimSerial());
        assertEquals(ID_PERMISSION, readers.getHardwareSerial());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // getDeviceID is left out here because at the default SDK level it returns ID_ERROR_IMEI
        // whatever the permission.
        assertEquals("310260000000000", readers.getSimSubscriberID());
        assertEquals("8901410321111851072", readers.getSimSerial());
        assertEquals("HW-SERIAL", readers.getHardwareSerial());

        // The shadow now throws SecurityException from these getters even though the app holds the
        // permission, and the readers must turn that into ID_NOT_FOUND.
        shadowOf(telephony()).setReadPhoneStatePermission(false);
        assertEquals(ID_NOT_FOUND, readers.getSimSubscriberID());
        assertEquals(ID_NOT_FOUND, readers.getSimSerial());
    }

    @Test
    public void readersFollowTheAndroidVersion()
    {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony()).setDeviceId("490154203237518");
        Settings.Secure.putString(app.getContentResolver(), "bluetooth_address", "00:11:22:33:FF:EE");
        CommonMethods readers = new CommonMethods(app);
        assertEquals(ID_ERROR_IMEI, readers.getDeviceID());
        assertEquals(ID_ERROR_BLUETOOTH, readers.getBluetoothMacAddress());

        // SDK_INT is read on each call. At P the device ID comes from telephony; at N_MR1 the
        // Bluetooth address comes from the bluetooth_address secure setting and the hardware
        // serial from the Build.SERIAL field.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        assertEquals("490154203237518", readers.getDeviceID());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        assertEquals("00:11:22:33:FF:EE", readers.getBluetoothMacAddress());
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "HW-OLD");
        assertEquals("HW-OLD", readers.getHardwareSerial());
    }

    @Test
    public void gsfIdIsTheProvidersAndroidIdInUpperCaseHex()
    {
        // No provider and a provider without android_id both give ID_NOT_FOUND. A decimal
        // android_id is parsed as a long and shown in upper-case hex, and a non-number gives null.
        CommonMethods readers = new CommonMethods(app);
        assertEquals(ID_NOT_FOUND, readers.getGoogleFrameworkServiceID()); // no provider

        GservicesProvider gservices = Robolectric.setupContentProvider(GservicesProvider.class, GOOGLE_ID_URI.getAuthority());
        assertEquals(ID_NOT_FOUND, readers.getGoogleFrameworkServiceID()); // no android_id

        gservices.put("android_id", "3928735712398234567");
        assertEquals(Long.toHexString(3928735712398234567L).toUpperCase(), readers.getGoogleFrameworkServiceID());

        gservices.put("android_id", "not a number");
        // The result is null, not a marker; ObjectIDTest shows that ObjectID turns a null value
        // into ID_NOT_FOUND with type ID_ERROR.
        assertNull(readers.getGoogleFrameworkServiceID());
    }

    /** Answers with the value alone, without its key column. */
    public static class OneColumnProvider extends GservicesProvider
    {
        /**
         * Answers every query with one row whose only column is value, whatever key was asked for,
         * and the reader must treat that as not found.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"1234567890"});
            return cursor;
        }
    }

    @Test
    public void gsfAnswerWithoutAValueColumnIsNotFound()
    {
        Robolectric.setupContentProvider(OneColumnProvider.class, GOOGLE_ID_URI.getAuthority());
        assertEquals(ID_NOT_FOUND, new CommonMethods(app).getGoogleFrameworkServiceID());
    }
}
