/*
 * Starts the app as the manifest declares it and checks the application class and the launcher's
 * toolbar and ten rows. It also checks that AndroidDeviceIDs.onCreate applies the night mode saved
 * in MySharedPreferences. The @After closes launched activities before resetting the static night
 * mode.
 */
package rk.android.app.androiddeviceids;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The start, as the README runs it: the app as its manifest declares it, and the rows its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @After
    public void destroy()
    {
        Screen.destroyAll();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void launchesFromManifestAndShowsTenRows() throws Exception
    {
        // Robolectric builds the application class named in the manifest, so this checks that
        // declaration.
        assertEquals(AndroidDeviceIDs.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity activity = Screen.launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_theme));

        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++)
        {
            View row = Screen.row(activity, i);
            // Prints each row's name and value for reading; the values themselves are not asserted
            // here.
            System.out.println(Screen.text(row, R.id.object_name) + ": " + Screen.text(row, R.id.object_info));
        }
        assertEquals(AppConstants.DEVICE_ID, Screen.text(Screen.row(activity, 0), R.id.object_name));
        assertEquals(AppConstants.DEVICE_FINGERPRINT, Screen.text(Screen.row(activity, 9), R.id.object_name));
    }

    @Test
    public void appliesTheSavedNightModeAtStart()
    {
        AndroidDeviceIDs app = (AndroidDeviceIDs) RuntimeEnvironment.getApplication();
        // Starting from MODE_NIGHT_NO and saving MODE_NIGHT_YES tells a mode applied by onCreate
        // apart from one already in effect.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        new MySharedPreferences(app).setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // onCreate is called by hand after saving, so it reads the preference just written.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
