/*
 * Applies the night mode read from MySharedPreferences as the app-wide default when the process
 * starts, before any activity is created.
 */
package rk.android.app.androiddeviceids;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class AndroidDeviceIDs extends Application
{
    public void onCreate()
    {
        super.onCreate();
        MySharedPreferences preferences = new MySharedPreferences(getApplicationContext());
        AppCompatDelegate.setDefaultNightMode(preferences.getNightMode());
    }
}
