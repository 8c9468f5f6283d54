/*
 * Drives the statistics screen against sessions written straight into the database and checks what
 * it shows: totals per period, overall and for a chosen label, totals per weekday and per hour,
 * and a history list whose row label can be changed through a dialog. openStatsWithSessions writes
 * four rows before openStats opens the screen from the main screen, so the screen finds the rows
 * already there when it opens.
 */
package com.melveRen.focustime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

public class StatsActivityTest extends AppTest {

    /**
     * One instant shared by the written rows and the expected strings, so both describe the same
     * day.
     */
    Date today = Calendar.getInstance().getTime();

    statsActivity openStats() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.stats));
        return follow(main, statsActivity.class);
    }

    /**
     * Two sessions today, one this month in another week, and one years ago under a label that no
     * longer exists, on tomorrow's weekday.
     */
    statsActivity openStatsWithSessions() {
        // The 2020 row gets tomorrow's weekday, so its time lands on a different weekday line from
        // today's three rows.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        DatabaseHelper database = new DatabaseHelper(context);
        log("Focus", 25, today, "09:15");
        log("Focus", 25, today, "09:40");
        // Today's weekday, month and year but week "40", so by the expected totals it counts for
        // this month and year but not for this week.
        database.insertData("reading", 30, 1, format("EEEE", today), format("MMMM", today), "40",
                format("yyyy", today), "14:00", "9");
        database.insertData("gone", 10, 1, format("EEEE", tomorrow.getTime()), "January", "05", "2020", "14:30", "2");
        database.close();
        return openStats();
    }

    @Test
    public void aFirstVisitWithNoSessionsShowsZeros() {
        statsActivity stats = openStats();

        assertEquals("", text(stats, R.id.stats_since));
        assertTrue(text(stats, R.id.stats_overall).startsWith("Today : 0 min, 0 sessions\n"));
        assertTrue(text(stats, R.id.stats_overall).endsWith("All time : 0 min, 0 sessions\n"));
        assertEquals("", text(stats, R.id.stats_hours));
        assertEquals(0, ((ListView) stats.findViewById(R.id.stats_history)).getCount());
    }

    @Test
    public void theTotalsCoverEachPeriodSinceTheFirstSession() {
        statsActivity stats = openStatsWithSessions();

        // Traced: today and this week are 25+25 = 50 over 2, month and year add the reading 30 for
        // 80 over 3, and all time adds the 2020 10 for 90 over 4.
        assertEquals("Today : 50 min, 2 sessions\n"
                + "This week : 50 min, 2 sessions\n"
                + "This month : 80 min, 3 sessions\n"
                + "This year : 80 min, 3 sessions\n"
                + "All time : 90 min, 4 sessions\n", text(stats, R.id.stats_overall));
        // Expects today's month and year, not January 2020, even though the 2020 row counts in All
        // time.
        assertEquals("Since " + format("MMMM yyyy", today), text(stats, R.id.stats_since));
    }

    @Test
    public void theTotalsOfTheChosenLabel() {
        statsActivity stats = openStatsWithSessions();
        assertTrue(text(stats, R.id.stats_label).startsWith("Today : 50 min, 2 sessions\n"));

        ((Spinner) stats.findViewById(R.id.stats_label_spinner)).setSelection(1);
        // Lets the spinner's selection take effect before the label totals are read.
        idle(Duration.ZERO);

        // Only the reading row matches: 30 minutes in this month and year, none today or this
        // week.
        assertEquals("Today : 0 min, 0 sessions\n"
                + "This week : 0 min, 0 sessions\n"
                + "This month : 30 min, 1 sessions\n"
                + "This year : 30 min, 1 sessions\n"
                + "All time : 30 min, 1 sessions\n", text(stats, R.id.stats_label));
    }

    @Test
    public void theWeekdaysAndHours() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        statsActivity stats = openStatsWithSessions();

        String weekdays = text(stats, R.id.stats_weekdays);
        assertTrue(weekdays.startsWith("Monday : "));
        assertTrue(weekdays.contains("Sunday : "));
        assertEquals(7, weekdays.split("\n").length);
        // Today's weekday sums both Focus rows and the reading row: 25+25+30 = 80 over 3.
        assertTrue(weekdays.contains(format("EEEE", today) + " : 80 min, 3 sessions\n"));
        assertTrue(weekdays.contains(format("EEEE", tomorrow.getTime()) + " : 10 min, 1 sessions\n"));
        // Sessions at 09:15 and 09:40 fall under 09:00, and those at 14:00 and 14:30 under 14:00.
        assertEquals("09:00 : 2 sessions\n14:00 : 2 sessions\n", text(stats, R.id.stats_hours));
    }

    @Test
    public void theHistoryShowsEachSessionAndItsLabelCanBeChanged() {
        statsActivity stats = openStatsWithSessions();
        ListView history = stats.findViewById(R.id.stats_history);
        assertEquals(4, history.getCount());

        View first = history.getAdapter().getView(0, null, history);
        assertEquals("1", ((android.widget.TextView) first.findViewById(R.id.stats_serialNo)).getText().toString());
        assertEquals("25 Mins", ((android.widget.TextView) first.findViewById(R.id.stats_session_pomodoroTime)).getText().toString());
        assertEquals(format("EEE, dd MMM yyyy", today), ((android.widget.TextView) first.findViewById(R.id.stats_date)).getText().toString());
        assertEquals("09:15", ((android.widget.TextView) first.findViewById(R.id.stats_sessionFinisedTime)).getText().toString());
        assertEquals(Color.parseColor("#E36666"), labelColor(first));
        // Row 3 is the 2020 session, whose label no longer exists, drawn in this grey.
        assertEquals(Color.parseColor("#979797"), labelColor(history.getAdapter().getView(3, null, history)));

        // Opens the change dialog for that row, whose custom view's spinner then picks its fourth
        // entry.
        history.performItemClick(null, 3, 3);
        AlertDialog change = (AlertDialog) dialog();
        ((Spinner) ((ViewGroup) change.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setSelection(3);
        tap(change.getButton(DialogInterface.BUTTON_POSITIVE));

        // Row index 3 maps to database id 4 here, as row 0 shows serial 1 for the first inserted
        // session.
        assertEquals("writing", new DatabaseHelper(context).getSessionLabelNameByID(4));
        View changed = ((ListView) stats.findViewById(R.id.stats_history)).getAdapter().getView(3, null, history);
        assertEquals("writing", ((android.widget.TextView) changed.findViewById(R.id.statsHistory_labelName)).getText().toString());
        assertEquals(Color.parseColor("#3EA996"), labelColor(changed));
    }

    /**
     * Reads the colour set on the label's GradientDrawable background.
     */
    static int labelColor(View row) {
        return ((GradientDrawable) row.findViewById(R.id.statsHistory_labelName).getBackground()).getColor().getDefaultColor();
    }
}
