/*
 * Holds one label's name, color, session length and category, plus a flag saying whether its row
 * is open for editing. The getters read the fields, and the set and change methods overwrite them
 * in place, so every adapter or screen holding the same object sees each edit.
 */
package com.melveRen.focustime;

public class LabelItem {

    String mLabelName;
    /**
     * mColor is a packed ARGB int that the adapters pass straight to GradientDrawable.setColor.
     * mSessionTime is the number the row's plus and minus buttons step.
     */
    int mColor, mSessionTime;
    String mCategory;
    boolean isExpanded;

    public LabelItem(String labelName, int color, int sessionTime, String category)
    {
        mLabelName = labelName;
        mColor = color;
        mSessionTime = sessionTime;
        mCategory = category;
        // New labels start collapsed; insertNewLabel in the labels screen opens its own new item
        // by calling setExpanded(true).
        isExpanded = false;
    }

    public String getLabelName() {
        return mLabelName;
    }

    /**
     * Writes the same field as changeLabelName; the labels screen uses this one when an edit is
     * finished.
     */
    public void setmLabelName(String mLabelName) {
        this.mLabelName = mLabelName;
    }

    public int getLabelColor() {
        return mColor;
    }

    public int getLabelSessionTime() {
        return mSessionTime;
    }

    public String getLabelCategory() {
        return mCategory;
    }

    public void changeLabelName(String newLabelName) {
        this.mLabelName = newLabelName;
    }

    public void changeLabelColor(int newColor) {
        this.mColor = newColor;
    }

    public void changeLabelSessionTime(int newSessionTime) {
        this.mSessionTime = newSessionTime;
    }

    public void changeLabelCategory(String newCategory) {
        this.mCategory = newCategory;
    }

    /**
     * The adapter's onBindViewHolder reads this flag to decide whether a row shows its edit panel
     * or its plain view.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
