/*
 * Supplies label rows to a spinner on the statistics side. Each row shows the label's name on a
 * background tinted with the label's color. getView and getDropDownView both delegate to initView,
 * so the selected item and the open list are drawn the same way.
 */
package com.melveRen.focustime;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LabelSelectionAdapter_stats extends ArrayAdapter<LabelItem> {

    public LabelSelectionAdapter_stats(Context context, ArrayList<LabelItem> labelList)
    {
        // With resource 0, ArrayAdapter's own view creation is never used; every row comes from
        // initView's inflate.
        super(context,0,labelList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    public View initView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view is reused as is, and a fresh one is inflated only when none is passed
        // in.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.stats_spinner_labelselection,parent,false);
        }

        TextView mLabelName = convertView.findViewById(R.id.stats_spinner_label);

        LabelItem currentItem = getItem(position);

        // getItem can return null, and then the view is returned without new text or tint.
        if(currentItem != null)
        {
            mLabelName.setText(currentItem.getLabelName());
            // The background is mutated before tinting so that views sharing the same drawable
            // keep their own colors.
            GradientDrawable labelNameShape = ((GradientDrawable) mLabelName.getBackground().mutate());
            labelNameShape.setColor(currentItem.getLabelColor());
        }

        return convertView;
    }


}
