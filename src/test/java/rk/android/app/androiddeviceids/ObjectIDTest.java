/*
 * Plain JUnit checks, without Robolectric, of how ObjectID treats a missing value or a marker
 * string.
 */
package rk.android.app.androiddeviceids;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static rk.android.app.androiddeviceids.AppConstants.*;

public class ObjectIDTest
{
    private static ObjectID row(String value)
    {
        // The type passed in is always ID_DEFAULT, so any ID_ERROR result comes from the value
        // alone.
        return new ObjectID(R.drawable.outline_memory_24, HARDWARE_SERIAL, value, ID_DEFAULT, HARDWARE_SERIAL_EXTRA);
    }

    @Test
    public void missingValuesAndMarkersHaveNoUsableValue()
    {
        // A null value is shown as ID_NOT_FOUND.
        assertEquals(ID_NOT_FOUND, row(null).getInfoID());
        for (String marker : new String[]{null, ID_NOT_FOUND, ID_PERMISSION, ID_ERROR_BLUETOOTH, ID_ERROR_IMEI})
            assertEquals(ID_ERROR, row(marker).getInfoType());
        // Matching is exact: other text, even a marker in other case, keeps the given type.
        assertEquals(ID_DEFAULT, row("not found").getInfoType());
        assertEquals(ID_DEFAULT, row("HW-SERIAL").getInfoType());
    }
}
