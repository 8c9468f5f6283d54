/*
 * Turns off the first switch on the settings screen, then runs a 25-minute focus session on the
 * main screen and checks that the bell never plays while the vibrate setting stays on.
 */
package com.melveRen.focustime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

public class SettingsTest extends AppTest {

    @Test
    public void aSwitchTurnedOffOnTheSettingsScreenSilencesTheBell() {
        MainActivity main = startMain();
        MainActivityTest.chooseOption(main, 3);
        SettingsPreferencesAcitivity settings = follow(main, SettingsPreferencesAcitivity.class);
        idle(Duration.ofMillis(100));

        RecyclerView switches = settings.findViewById(androidx.preference.R.id.recycler_view);
        tap(switches.getChildAt(0));
        // The fallback is true, so this passes only if the tap stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SOUND", true));
        settings.finish();

        tap(main.findViewById(R.id.textViewStartandPause));
        idle(Duration.ofMinutes(25));
        assertFalse(shadowOf(main.soundPool).wasResourcePlayed(R.raw.bellinwav));
        // With false as the fallback, passing needs a stored true, so silencing the bell left
        // vibration on.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("VIBRATE", false));
    }
}
