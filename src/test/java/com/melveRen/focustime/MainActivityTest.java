/*
 * Drives MainActivity through Robolectric, advancing the main looper clock with idle(Duration) to
 * run the countdown. The tests cover start, pause, reset and the end of a session with sound,
 * vibration and logging. They also cover break offers and coffee breaks, label switching, logging
 * a session by hand, the options sheet, screen-on, the battery exemption alert, leaving with back,
 * and the update request. MainActivity.timer and the update-available flag are static, so state
 * can carry between tests; the @After clears the flag.
 */
package com.melveRen.focustime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivityTest extends AppTest {

    @After
    public void noUpdate() {
        // The flag outlives a test, so it is cleared to keep later tests from seeing an update.
        AppUpdateManager.setUpdateAvailable(false);
    }

    @Test
    public void startShowsTheDefaultLabels() {
        MainActivity main = startMain();

        // With nothing saved, the first default label, Focus, sets a 25-minute clock.
        assertEquals("25 : 00", text(main, R.id.clockTime));
        Spinner labels = main.findViewById(R.id.spinnerLabelSelection);
        assertEquals(4, labels.getCount());
        assertEquals("Focus", ((LabelItem) labels.getSelectedItem()).getLabelName());
        assertEquals("0", text(main, R.id.todayFocuedTime_sessions_text));
    }

    @Test
    public void startShowsTheSavedLabelsAndTodaysSessions() {
        saveLabels(new LabelItem("Study", Color.BLUE, 40, "work"));
        // Both sessions are dated today, so the counter shows 2.
        log("Study", 40, Calendar.getInstance().getTime(), "08:00");
        log("Study", 40, Calendar.getInstance().getTime(), "09:00");

        MainActivity main = startMain();

        assertEquals("40 : 00", text(main, R.id.clockTime));
        assertEquals(1, ((Spinner) main.findViewById(R.id.spinnerLabelSelection)).getCount());
        assertEquals("2", text(main, R.id.todayFocuedTime_sessions_text));
    }

    @Test
    public void startCountsDownAndPauseBlinks() {
        MainActivity main = startMain();

        tap(main.findViewById(R.id.textViewStartandPause));
        idle(Duration.ofSeconds(2));
        // A second goes at the tap and each second of idle takes another: 25 : 00 becomes 24 : 59
        // at once and 24 : 57 after two seconds.
        assertEquals("24 : 57", text(main, R.id.clockTime));
        assertEquals("pause", text(main, R.id.textViewStartandPause));
        assertEquals("Focus : Session in progress", notification().extras.getString(Notification.EXTRA_TITLE));

        // No idle here, so the blink has not yet been run to its end.
        main.findViewById(R.id.textViewStartandPause).performClick();
        // Robolectric runs an animation to its end on the next frame, so the blink is checked as it starts.
        assertTrue(main.blinkAnimation.isStarted());
        idle(Duration.ofSeconds(2));
        // The clock holds at 24 : 57 through two seconds of pause.
        assertEquals("24 : 57", text(main, R.id.clockTime));
        assertEquals("start", text(main, R.id.textViewStartandPause));
        assertEquals("Continue?", notification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pauseBeforeAnyStartDoesNotBlink() {
        MainActivity main = startMain();

        // Pausing the static timer with no session started leaves the blink unstarted.
        MainActivity.timer.pause();

        assertFalse(main.blinkAnimation.isStarted());
    }

    @Test
    public void resetGoesBackToTheFullLength() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.textViewStartandPause));
        idle(Duration.ofSeconds(5));

        // The reset control is found by its text.
        tap(main.getWindow().getDecorView(), "reset");

        assertEquals("25 : 00", text(main, R.id.clockTime));
        assertEquals("start", text(main, R.id.textViewStartandPause));
        assertNull(notification());
    }

    @Test
    public void aFinishedSessionRingsIsLoggedAndOffersABreak() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.textViewStartandPause));
        // Twenty-five minutes of idle time run the session out.
        idle(Duration.ofMinutes(25));

        assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.bellinwav));
        // The vibrator's last duration is 1500 ms.
        assertEquals(1500, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("1", text(main, R.id.todayFocuedTime_sessions_text));
        assertEquals("25 : 00", text(main, R.id.clockTime));
        assertNull(notification());

        Dialog offer = dialog();
        // The break offer starts at 5 minutes; down leaves it at 05:00 and up raises it to 06:00.
        assertEquals("05:00", text(offer, R.id.labelName));
        tap(offer.findViewById(R.id.downTimeButton));
        assertEquals("05:00", text(offer, R.id.labelName));
        tap(offer.findViewById(R.id.upTimeButton));
        assertEquals("06:00", text(offer, R.id.labelName));
        tap(offer.findViewById(R.id.okButton));

        assertEquals(View.VISIBLE, main.findViewById(R.id.break_textView).getVisibility());
        assertEquals("Break", text(main, R.id.break_textView));
        // The break starts with a second already gone, as a session does: 6 minutes show 05 : 59.
        assertEquals("05 : 59", text(main, R.id.clockTime));
        // The chosen length is saved as breakTime, so the next offer opens at 6.
        assertEquals(6, context.getSharedPreferences("App_shared_preferences", Context.MODE_PRIVATE).getInt("breakTime", 0));

        idle(Duration.ofMinutes(6));
        // The dialog after the break has an okButton but no up button, so it is a different dialog
        // from the offer.
        assertNull(dialog().findViewById(R.id.upTimeButton));
        assertNotNull(dialog().findViewById(R.id.okButton));
        // Only the focus session is counted, not the break.
        assertEquals(1, new DatabaseHelper(context).getLifeTimePomodaroSessions());
        assertEquals("25 : 00", text(main, R.id.clockTime));
    }

    @Test
    public void aCoffeeBreakStopsTheRunningSession() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.textViewStartandPause));
        idle(Duration.ofSeconds(3));

        tap(main.findViewById(R.id.cofeeBreak));
        assertEquals("05:00", text(dialog(), R.id.labelName));
        // Taking the break stops the focus session, so the clock shows the break's 04 : 59
        // instead.
        tap(dialog().findViewById(R.id.okButton));

        assertEquals("04 : 59", text(main, R.id.clockTime));
        assertEquals(View.VISIBLE, main.findViewById(R.id.break_textView).getVisibility());
        assertEquals("Break", notification().extras.getString(Notification.EXTRA_TITLE));
        idle(Duration.ofMinutes(5));
        // The interrupted session is never logged, so the count stays 0.
        assertEquals(0, new DatabaseHelper(context).getLifeTimePomodaroSessions());
    }

    @Test
    public void choosingALabelSwitchesAtOnceOnlyWhenIdle() {
        saveLabels(new LabelItem("Focus", Color.RED, 25, "work"), new LabelItem("Read", Color.BLUE, 40, "work"),
                new LabelItem("Code", Color.GREEN, 50, "work"));
        MainActivity main = startMain();
        Spinner labels = main.findViewById(R.id.spinnerLabelSelection);

        // While idle, the choice applies at once, so the clock shows Read's 40 : 00.
        labels.setSelection(1);
        idle(Duration.ZERO);
        assertEquals("40 : 00", text(main, R.id.clockTime));

        tap(main.findViewById(R.id.textViewStartandPause));
        labels.setSelection(2);
        idle(Duration.ZERO);
        // While running, a new choice asks first. No restores position 1 and keeps the session
        // running at 39 : 59.
        tap(dialog().findViewById(R.id.noButton));
        assertEquals(1, labels.getSelectedItemPosition());
        assertEquals("39 : 59", text(main, R.id.clockTime));

        labels.setSelection(2);
        idle(Duration.ZERO);
        // Yes switches to Code and stops the timer at its full 50 : 00.
        tap(dialog().findViewById(R.id.yesButton));
        assertEquals("50 : 00", text(main, R.id.clockTime));
        assertEquals("start", text(main, R.id.textViewStartandPause));
    }

    @Test
    public void aSessionLoggedByHandIsStored() {
        MainActivity main = startMain();
        tap(main.getWindow().getDecorView(), "log a session");
        Dialog add = dialog();
        // Twenty-five taps down land on 05:00, and one tap up then gives 6 minutes.
        for (int i = 0; i < 25; i++) {
            tap(add.findViewById(R.id.downButton));
        }
        assertEquals("05:00", text(add, R.id.session_time));
        tap(add.findViewById(R.id.upButton));
        ((Spinner) add.findViewById(R.id.label_spinner3)).setSelection(2);
        ((Spinner) add.findViewById(R.id.date_spinner)).setSelection(1);
        TimePicker time = add.findViewById(R.id.timePicker1);
        time.setHour(9);
        time.setMinute(5);

        tap(add.findViewById(R.id.log_session_button));

        assertEquals("Session Logged !", ShadowToast.getTextOfLatestToast());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        DatabaseHelper database = new DatabaseHelper(context);
        // The summary has the form id|minutes|date|hour:minute, with an unpadded time, so 9:05 is
        // stored as "9:5".
        assertEquals("1|6|" + format("EEE, dd MMM yyyy", yesterday.getTime()) + "|9:5", database.getSessionSummaryByID(1));
        assertEquals("coding", database.getSessionLabelNameByID(1));

        // Opened again, the dialog shows the kept length, and Save logs what it shows.
        tap(main.getWindow().getDecorView(), "log a session");
        add = dialog();
        // The dialog keeps the last length, so Save without changes logs 6 minutes as session 2.
        assertEquals("06:00", text(add, R.id.session_time));
        tap(add.findViewById(R.id.log_session_button));
        assertTrue(database.getSessionSummaryByID(2).startsWith("2|6|"));
    }

    @Test
    public void theOptionsSheetSharesRatesAndExplains() {
        MainActivity main = startMain();
        ShadowActivity screen = shadowOf(main);

        // Item 0 wraps an ACTION_SEND intent in a chooser.
        chooseOption(main, 0);
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Item 1 opens the market link while any intent may start.
        chooseOption(main, 1);
        assertEquals("market://details?id=com.melveRen.focustime", screen.getNextStartedActivity().getDataString());

        // checkActivities makes starting an unresolvable intent throw. Only a browser for http is
        // registered, so the market link fails and the sheet falls back to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, web);
        chooseOption(main, 1);
        assertEquals("http://play.google.com/store/apps/details?id=com.melveRen.focustime", screen.getNextStartedActivity().getDataString());

        // Item 2 closes the sheet and opens a dialog about the Pomodoro Technique.
        Dialog sheet = chooseOption(main, 2);
        assertFalse(sheet.isShowing());
        assertTrue(dialog().isShowing());
        ArrayList<View> about = new ArrayList<>();
        dialog().getWindow().getDecorView().findViewsWithText(about, "Pomodoro Technique", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, about.size());
    }

    /** Opens the options sheet from the settings icon and taps one of its items. */
    static Dialog chooseOption(MainActivity main, int position) {
        tap(main.findViewById(R.id.settings));
        Dialog sheet = dialog();
        ListView options = sheet.findViewById(R.id.listView_options);
        // The child view at the position is passed so the click listener receives a real row; idle
        // then runs the work the click posted.
        options.performItemClick(options.getChildAt(position), position, position);
        idle(Duration.ZERO);
        return sheet;
    }

    @Test
    public void theScreenStaysOnOnlyWhenSet() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().putBoolean("ALWAYS_SCREEN_ON", true).commit();
        MainActivity main = startMain();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        settings.edit().putBoolean("ALWAYS_SCREEN_ON", false).commit();
        // A pause and resume make MainActivity read the preference again, which clears the flag.
        mainController.pause().resume();
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void theBatteryAlertAsksForTheExemptionUntilGranted() {
        MainActivity main = startMain();
        View alert = main.findViewById(R.id.bacgroudPermisionsAlert);
        // The alert shows while the app is not exempt from battery optimisation.
        assertEquals(View.VISIBLE, alert.getVisibility());

        tap(alert);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:com.melveRen.focustime", request.getDataString());

        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations("com.melveRen.focustime", true);
        // Resuming checks the exemption again, and the alert hides once it is granted.
        mainController.pause().resume();
        assertEquals(View.GONE, alert.getVisibility());
    }

    @Test
    public void backTwiceStopsTheTimerAndLeaves() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.textViewStartandPause));

        main.onBackPressed();
        // The first back press only warns, and the activity stays open.
        assertEquals("Press again to stop timer and exit app", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The second press finishes the activity, stops the static timer and removes the
        // notification.
        assertFalse(MainActivity.timer.isTimerOn);
        assertNull(notification());
    }

    @Test
    public void anUpdateIsAskedForOnlyWhenOneIsAvailable() {
        // With no update available, nothing is started for a result.
        assertNull(shadowOf(startMain()).getNextStartedActivityForResult());

        AppUpdateManager.setUpdateAvailable(true);
        MainActivity main = startMain();
        ShadowActivity.IntentForResult update = shadowOf(main).getNextStartedActivityForResult();
        // The update flow is started with request code 11.
        assertEquals(11, update.requestCode);

        shadowOf(main).receiveResult(update.intent, Activity.RESULT_OK, null);
        // An OK result from the update flow shows the download toast.
        assertEquals("start download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInstallDateIsSavedOnceAndTheBreakLengthKept() {
        SharedPreferences saved = context.getSharedPreferences("App_shared_preferences", Context.MODE_PRIVATE);
        MainActivity main = startMain();
        // The first start records that the install date is saved, together with the current year.
        assertTrue(saved.getBoolean("isAppinstalledDatedSaved", false));
        assertEquals(format("yyyy", Calendar.getInstance().getTime()), saved.getString("installedYear", null));

        // A later start keeps the stored year instead of writing today's again, and the coffee
        // break opens at the saved 8 minutes.
        saved.edit().putString("installedYear", "2020").putInt("breakTime", 8).commit();
        main = startMain();
        assertEquals("2020", saved.getString("installedYear", null));
        tap(main.findViewById(R.id.cofeeBreak));
        assertEquals("08:00", text(dialog(), R.id.labelName));
    }

    @Test
    public void theOptionsScreenOpensWithItsLayout() {
        Activity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();

        // OptionsActivity puts exactly one view into the content frame.
        assertEquals(1, ((ViewGroup) options.findViewById(android.R.id.content)).getChildCount());
    }
}
