/*
 * Checks that MySharedPreferences keeps night mode and sort type in storage shared by every
 * instance on the application. What one instance sets, a second one reads, and clearing through
 * the second resets what the first reads.
 */
package rk.android.app.androiddeviceids;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MySharedPreferencesTest
{
    @Test
    public void keepsNightModeAndSortTypeAcrossInstancesUntilCleared()
    {
        Application app = RuntimeEnvironment.getApplication();
        MySharedPreferences first = new MySharedPreferences(app);
        first.setNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
        first.putSortValue("NAME");

        MySharedPreferences second = new MySharedPreferences(app);
        assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, second.getNightMode());
        assertEquals("NAME", second.getSortType());

        second.clearSharedprerences();
        assertEquals("DEFAULT", first.getSortType());
        // After clearing, the sort type falls back to "DEFAULT" and the night mode to AppCompat's
        // current default, so the first instance reads storage on each get.
        assertEquals(AppCompatDelegate.getDefaultNightMode(), first.getNightMode());
    }
}
