/*
 * Places a PreferenceFragmentCompat built from R.xml.preferences as the whole content view, so
 * each switch it shows stores its own value without any code here.
 */
package com.melveRen.focustime;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Shows the switches that MainActivity reads from the default shared preferences: SOUND, VIBRATE
 * and ALWAYS_SCREEN_ON.
 */
public class SettingsPreferencesAcitivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on a fresh start keeps a second copy from stacking over the first.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
