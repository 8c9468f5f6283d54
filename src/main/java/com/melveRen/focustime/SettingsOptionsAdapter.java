/*
 * Fills a list with option rows, each row a title and an icon taken from two parallel arrays at
 * the same index. The title array also backs the ArrayAdapter, so its length sets the row count,
 * and the image array must have at least that many entries.
 */
package com.melveRen.focustime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SettingsOptionsAdapter extends ArrayAdapter<String> {
    Context context;
    String[] mOptionsText;
    int[] mOptionsImages;

    public SettingsOptionsAdapter(Context context, String[] title, int[] images)
    {
        super(context, R.layout.options_listviewitem,title);
        this.context=context;
        this.mOptionsText=title;
        this.mOptionsImages=images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. With a null root, the
        // true attach flag has no effect.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.options_listviewitem,null,true);
        TextView optionNameText = row.findViewById(R.id.optionsText);
        ImageView optionImage = row.findViewById(R.id.optionsImage);
        optionNameText.setText(mOptionsText[position]);
        // The icon is the drawable resource id at the same index as the title.
        optionImage.setImageResource(mOptionsImages[position]);
        return row;

    }
}
