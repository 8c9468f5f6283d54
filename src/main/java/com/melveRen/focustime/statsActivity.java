/*
 * Formats today's date into strings once in onCreate and passes them to every DatabaseHelper
 * period query. showStats rebuilds each panel in turn: history first, which fills sessionIds, then
 * the period totals, the totals for the selected label, the weekday totals and the hourly counts.
 * The label spinner, the colour lookup and the change dialog all index the static
 * LabelsAcitvity.mLabelsList by position. A tap on a history row maps its position to a database
 * id through sessionIds. The dialog's OK stores the new label and calls showStats again, so every
 * panel is recomputed.
 */
package com.melveRen.focustime;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the totals that DatabaseHelper computes from the logged sessions, and the history of every
 * session, whose label can be changed from its row.
 */
public class statsActivity extends AppCompatActivity {

    DatabaseHelper database;

    Spinner labelSpinner;

    ListView historyList;

    /**
     * Database ids of the history rows, in the list's order.
     */
    int[] sessionIds;

    // Today's date in the patterns that MainActivity stores with each session.
    String year, month, week, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        database = new DatabaseHelper(this);

        // The date is captured only here, and showStats reuses the same strings on every refresh,
        // including the refresh after a label change.
        Date todaysDate = Calendar.getInstance().getTime();
        year = new SimpleDateFormat("yyyy").format(todaysDate);
        month = new SimpleDateFormat("MMMM").format(todaysDate);
        // "W" is the week of the month, for example 1 to 5, which is why every week query also
        // takes the year and the month.
        week = new SimpleDateFormat("W").format(todaysDate);
        day = new SimpleDateFormat("dd").format(todaysDate);

        labelSpinner = findViewById(R.id.stats_label_spinner);
        // Spinner positions are list positions in mLabelsList, which showLabelStats relies on when
        // it calls get(position).
        labelSpinner.setAdapter(new LabelSelectionAdapter_stats(this, LabelsAcitvity.mLabelsList));
        labelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showLabelStats(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        historyList = findViewById(R.id.stats_history);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showHistory filled sessionIds in the same order as the adapter's arrays, so row
                // i is the session with id sessionIds[i].
                showChangeLabelDialog(sessionIds[position]);
            }
        });

        showStats();
    }

    public void showStats()
    {
        // Must run first, because the since-line check below reads sessionIds, which showHistory
        // assigns.
        showHistory();

        // The first logged session has ID 1, and the queries behind this line throw without it.
        TextView since = findViewById(R.id.stats_since);
        if(sessionIds.length > 0)
        {
            since.setText("Since " + database.getAppInstalledMonth() + " " + database.getAppInstalledyear());
        }

        TextView overall = findViewById(R.id.stats_overall);
        overall.setText(totalsLine("Today", database.gettodaySessiontime(year, month, week, day), database.gettodayPomodaroSessions(year, month, week, day))
                + totalsLine("This week", database.getWeekSessiontime(year, month, week), database.getWeekPomodaroSessions(year, month, week))
                + totalsLine("This month", database.getMonthSessiontime(year, month), database.getMonthPomodaroSessions(year, month))
                + totalsLine("This year", database.getYearSessiontime(year), database.getYearPomodaroSessions(year))
                + totalsLine("All time", database.getLifeTimeSessiontime(), database.getLifeTimePomodaroSessions()));

        showLabelStats(labelSpinner.getSelectedItemPosition());

        // Weekday names are formatted as they are stored, Monday to Sunday.
        StringBuilder weekdays = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // Moves to the Monday of the current week; the loop then steps one day at a time, so the
        // seven names run Monday, Tuesday and so on to Sunday, in the default locale.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        for(int i = 0; i < 7; i++)
        {
            String weekday = new SimpleDateFormat("EEEE").format(calendar.getTime());
            weekdays.append(totalsLine(weekday, database.getTotalWeekdaySessionTime(weekday), database.getTotalWeekdaySessions(weekday)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        TextView weekdaysText = findViewById(R.id.stats_weekdays);
        weekdaysText.setText(weekdays);

        StringBuilder hours = new StringBuilder();
        // Each index is an hour of the day. Only hours with sessions are printed, so a count of 3
        // at index 9 gives "09:00 : 3 sessions".
        int[] sessionsInHour = database.getTotalSessionsinHour();
        for(int hour = 0; hour < sessionsInHour.length; hour++)
        {
            if(sessionsInHour[hour] > 0)
            {
                hours.append(String.format("%02d:00 : %d sessions\n", hour, sessionsInHour[hour]));
            }
        }
        TextView hoursText = findViewById(R.id.stats_hours);
        hoursText.setText(hours);
    }

    public void showLabelStats(int position)
    {
        // The position must lie inside mLabelsList, because get throws on anything outside it.
        String label = LabelsAcitvity.mLabelsList.get(position).getLabelName();

        TextView labelText = findViewById(R.id.stats_label);
        labelText.setText(totalsLine("Today", database.getLabelDaySessiontime(label, year, month, day), database.getLabelDaySessions(label, year, month, week, day))
                + totalsLine("This week", database.getLabelWeekSessiontime(label, year, month, week), database.getLabelWeekSessions(label, year, month, week))
                + totalsLine("This month", database.getLabelMonthSessiontime(label, year, month), database.getLabelMonthSessions(label, year, month))
                + totalsLine("This year", database.getLabelyearSessiontime(label, year), database.getLabelyearSessions(label, year))
                + totalsLine("All time", database.getLabelTotalSessiontime(label), database.getLabelTotalSessions(label)));
    }

    /**
     * For example, ("Today", 50, 2) gives "Today : 50 min, 2 sessions" and a newline, so the five
     * lines can be concatenated into one TextView.
     */
    public String totalsLine(String period, int minutes, int sessions)
    {
        return period + " : " + minutes + " min, " + sessions + " sessions\n";
    }

    public void showHistory()
    {
        Cursor cursor = database.getAllData();
        // The array is sized from the row count. getPosition is 0-based as moveToNext advances, so
        // index i holds the id of row i in getAllData's order.
        sessionIds = new int[cursor.getCount()];
        while(cursor.moveToNext())
        {
            sessionIds[cursor.getPosition()] = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COL1_ID));
        }
        cursor.close();

        String[] summaries = new String[sessionIds.length];
        String[] labelNames = new String[sessionIds.length];
        int[] labelColors = new int[sessionIds.length];
        for(int i = 0; i < sessionIds.length; i++)
        {
            // Two lookups by id per session, so the cost grows with the length of the history.
            summaries[i] = database.getSessionSummaryByID(sessionIds[i]);
            labelNames[i] = database.getSessionLabelNameByID(sessionIds[i]);
            int labelPosition = getLabelPosition(labelNames[i]);
            // A label that no longer exists shows in the grey of a new label.
            labelColors[i] = labelPosition >= 0 ? LabelsAcitvity.mLabelsList.get(labelPosition).getLabelColor() : Color.parseColor("#979797");
        }

        // The three arrays have equal length, and index i of each describes session sessionIds[i].
        historyList.setAdapter(new StatsShowAllHistoryAdapter(this, summaries, labelNames, labelColors));
    }

    /**
     * The position of the label with this name in LabelsAcitvity.mLabelsList, or -1.
     */
    public int getLabelPosition(String labelName)
    {
        // A linear scan in which the first matching name wins if two labels share a name.
        for(int i = 0; i < LabelsAcitvity.mLabelsList.size(); i++)
        {
            if(LabelsAcitvity.mLabelsList.get(i).getLabelName().equals(labelName))
            {
                return i;
            }
        }
        return -1;
    }

    public void showChangeLabelDialog(int sessionId)
    {
        Spinner labelChoice = new Spinner(this);
        labelChoice.setAdapter(new LabelSelectionAdapter_stats(this, LabelsAcitvity.mLabelsList));
        // Math.max turns the -1 of a deleted label into 0, so the dialog preselects the first
        // label instead of an invalid position.
        labelChoice.setSelection(Math.max(0, getLabelPosition(database.getSessionLabelNameByID(sessionId))));

        new AlertDialog.Builder(this)
                .setTitle("Change the session's label")
                .setView(labelChoice)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the spinner captured from the enclosing method at the moment OK is
                        // pressed, not its initial selection.
                        String label = LabelsAcitvity.mLabelsList.get(labelChoice.getSelectedItemPosition()).getLabelName();
                        database.updateSessionLabelById(sessionId, label);
                        // Rebuilds the history as well as the totals, so the row shows the new
                        // name and colour and every count moves to the new label.
                        showStats();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
