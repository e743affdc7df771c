package rk.android.app.androiddeviceids;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class MySharedPreferences {

    // This class creates a SharedPreference object to store data on the phone.
    // The SharedPreference contains sortType and nightMode values.

    SharedPreferences mySharedPreferences;

    public MySharedPreferences(Context context) {
        mySharedPreferences = context.getSharedPreferences("PRIVATE_SHAREDPREFERENCE", Context.MODE_PRIVATE);
    }

    // Get sort preference
    public String getSortType() {
        return mySharedPreferences.getString("SORT_SHAREDPREFERENCE", "DEFAULT");
    }

    // Set sort preference
    public void putSortValue(String sort) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("SORT_SHAREDPREFERENCE", sort);
        editor.apply();
    }

    // Remove all stored preferences
    public void clearSharedprerences() {
        // commit() writes synchronously, unlike the apply() calls in the setters. Afterwards both
        // getters return their defaults.
        mySharedPreferences.edit().clear().commit();
    }

    // Set night mode
    public void setNightMode(int nightMode) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("NIGHT_MODE", nightMode);
        editor.apply();
    }

    // Get night mode
    public int getNightMode() {
        // With nothing stored, this returns the current AppCompatDelegate default. The stored
        // value only wins after setNightMode has run.
        return mySharedPreferences.getInt("NIGHT_MODE", AppCompatDelegate.getDefaultNightMode());
    }

}
