/*
 * Backs a list with one card per logged session. Each row splits its pipe-delimited summary string
 * into minutes, date, finish time and session id, then shows those pieces, the raw summary and a
 * label chip. The three arrays are parallel and are all indexed by position, so the label arrays
 * must be at least as long as the summaries.
 */
package com.melveRen.focustime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StatsShowAllHistoryAdapter extends ArrayAdapter<String> {

    Context mContext;
    String[] mSessionSummary;
    String[] mLabelName;
    int[] mLabelColor;


    public StatsShowAllHistoryAdapter(Context context, String[] sessionSummary,
                                      String[] labelName, int[] labelColor) {
        // Passing sessionSummary to the superclass makes the row count equal the number of
        // summaries.
        super(context, R.layout.stats_all_logged_history_singlecard, sessionSummary);
        mContext = context;
        mSessionSummary = sessionSummary;
        mLabelName = labelName;
        mLabelColor = labelColor;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // inflate the row layout for this entry
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is never reused, which is why the
        // lint warning is suppressed.
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.stats_all_logged_history_singlecard, null,true);

        TextView statsSessionNo = rowView.findViewById(R.id.stats_serialNo);
        TextView statsPomoTime  = rowView.findViewById(R.id.stats_session_pomodoroTime);
        TextView statsDate      = rowView.findViewById(R.id.stats_date);
        TextView statsFTime     = rowView.findViewById(R.id.stats_sessionFinisedTime);
        TextView wLabelName     = rowView.findViewById(R.id.statsHistory_labelName);
        TextView sessionSummary = rowView.findViewById(R.id.session_summary_info);

        //formatting of inserted content
        String[] myContentSet = getSplitSummary(mSessionSummary[position]);
        String myDate    = myContentSet[1];
        String myFTime   = myContentSet[2];
        // A pomo field of "25" is shown as "25 Mins".
        String myPomoT   = myContentSet[0] + " Mins";


        statsSessionNo.setText( myContentSet[3] );
        statsPomoTime.setText(myPomoT);
        statsDate.setText( myDate );
        statsFTime.setText( myFTime );
        sessionSummary.setText( mSessionSummary[position] );
        wLabelName.setText( mLabelName[position] );

        // customize bkg of label name
        GradientDrawable myLabelBg = (GradientDrawable) wLabelName.getBackground().mutate();
        myLabelBg.setColor( mLabelColor[position] );

        return rowView;
    }


    // currently always returns an empty string
    public String getShortDateFormat( String aDate ){
        return "";
    }


    // summary format: "sessionId|pomo|date|time"; returns {pomo, date, time, sessionId}
    public String[] getSplitSummary( String sessionSummary ) {
        String mDate;
        String mTime;
        String mPomo;
        String mSessionId;

        int startReading = 0;
        // If a separator is missing, indexOf returns -1 and substring throws.
        int nextSlash = sessionSummary.indexOf("|");
        mSessionId = sessionSummary.substring(startReading, nextSlash);

        startReading = nextSlash + 1;
        nextSlash    = sessionSummary.indexOf( "|", startReading );
        mPomo = sessionSummary.substring(startReading, nextSlash);

        startReading = nextSlash + 1;
        nextSlash    = sessionSummary.indexOf( "|", startReading );
        mDate = sessionSummary.substring( startReading, nextSlash );

        startReading = nextSlash + 1;
        // The time takes everything after the third pipe, so "7|25|Mon 3|10:45" yields {"25", "Mon
        // 3", "10:45", "7"}.
        mTime = sessionSummary.substring( startReading, sessionSummary.length() );
        return new String[]{mPomo, mDate, mTime, mSessionId};
    }
}
