/*
 * Shared base for the Robolectric screen tests. It starts MainActivity through a launcher intent
 * and keeps its controller, so tests can drive its lifecycle. It follows the intent a tap started
 * into the next activity, and it advances the main looper so posted work and countdown ticks run.
 * Tests seed state directly: sessions through DatabaseHelper.insertData, and labels as Gson JSON
 * under "labelList" in "my_preferences". Helpers return the newest dialog and the notification
 * with id 1.
 */
package com.melveRen.focustime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * What the screen tests share: the app as the launcher starts it, and a user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    Context context = RuntimeEnvironment.getApplication();

    /**
     * Replaced by every startMain call, so pause().resume() in a test acts on the activity it
     * started last.
     */
    ActivityController<MainActivity> mainController;

    MainActivity startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return mainController.get();
    }

    /** Opens the activity that the last tap started, as the system would. */
    <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, and the assertion fails at once if the tap
        // started a different class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle(Duration duration) {
        // Advances the looper clock, so delayed runnables due within the duration run in time
        // order.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static void tap(View view) {
        view.performClick();
        // Runs whatever the click posted, so the effects are visible when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this text, as a user finds a button by its word. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if no view carries the text. Otherwise the first match in tree order is
        // tapped.
        tap(found.get(0));
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(Dialog screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs a finished session the way MainActivity stores one. */
    void log(String label, int minutes, Date date, String time) {
        DatabaseHelper database = new DatabaseHelper(context);
        // Date parts go in the same patterns statsActivity formats, with the week as week of the
        // month. The third argument is always 1.
        database.insertData(label, minutes, 1, format("EEEE", date), format("MMMM", date),
                format("dd", date), format("yyyy", date), time, format("W", date));
        database.close();
    }

    static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    void saveLabels(LabelItem... labels) {
        context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE).edit()
                .putString("labelList", new Gson().toJson(Arrays.asList(labels))).commit();
    }

    static Dialog dialog() {
        // Newest dialog shown anywhere in the test, so after one dialog opens another, this
        // returns the second.
        return ShadowDialog.getLatestDialog();
    }

    Notification notification() {
        // Null when nothing is posted under id 1, which is what the tests expect after a reset,
        // the end of a session or an exit.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }
}
