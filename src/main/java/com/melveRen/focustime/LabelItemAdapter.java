/*
 * Binds a list of LabelItem objects to RecyclerView rows. Each row shows a tinted name and can
 * open into an edit panel with a session-time stepper and done and delete icons. The view holder
 * wires every control once, when it is created. It forwards edit, done, delete and name taps to
 * one OnItemClickListener by adapter position, while the plus and minus buttons only change the
 * number on screen. onBindViewHolder redraws a row from its item's isExpanded flag, so a listener
 * opens or closes a row by flipping that flag and notifying the adapter.
 */
package com.melveRen.focustime;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public class LabelItemAdapter extends RecyclerView.Adapter<LabelItemAdapter.LabelViewHolder> {

    /**
     * Static, so building a new adapter replaces the list that every instance reads from.
     */
    public static ArrayList<LabelItem> mLabelList;
    private OnItemClickListener mListener;
    /**
     * Amount one plus or minus tap adds to or takes from the displayed session time.
     */
    public static int minimumIncrementOrDecrement  = 1;
    /**
     * The minus button only subtracts while the value is above this floor. With a step of 1, the
     * value can go down to 1 and no lower.
     */
    public static int minimumLabelSessionTime = 1;
    /**
     * Every callback receives the row's adapter position. onEditCompletionClick also carries the
     * row's typed name, its stepper value and the current tint of its name background.
     */
    public interface OnItemClickListener
    {
        void onLabelClick(int position, View view);
        void onDeleteClick(int position);
        void onEditCompletionClick(int position, String labelName, int sessionTime, int color);
        void onEditClick(int position);
    }

    /**
     * The holder captures the listener in its constructor. A holder created before this call keeps
     * a null listener, and its taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }

    public LabelItemAdapter(ArrayList<LabelItem> labelList)
    {
        mLabelList = labelList;
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder
    {
        public TextView mLabelName;
        public TextView mSessionTime;
        public ImageView mDeleteLabel;
        public ImageView mLabelEditDone;
        public ImageView mEditLabel;
        public ConstraintLayout mExpandableLayout;
        public ImageButton mIncreaseTimeButton;
        public ImageButton mDecreaseTimeButton;
        /**
         * Looks up the row's child views once. The click handlers below close over the listener
         * argument, not the adapter's field.
         */
        public LabelViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            mLabelName = itemView.findViewById(R.id.editText_labelName);
            mSessionTime = itemView.findViewById(R.id.newSessionTime);
            mExpandableLayout = itemView.findViewById(R.id.expandableLayout);
            mEditLabel = itemView.findViewById(R.id.editLabel_icon);
            mDeleteLabel = itemView.findViewById(R.id.delete_label);
            mLabelEditDone = itemView.findViewById(R.id.label_edit_done);
            mIncreaseTimeButton = itemView.findViewById(R.id.increase_time);
            mDecreaseTimeButton = itemView.findViewById(R.id.decrease_time);

            mEditLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    {
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // before it is laid out, and the tap is dropped in that case.
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION)
                        {
                            listener.onEditClick(position);
                        }
                    }
                }
            });

            mLabelEditDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    {
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION)
                        {
                            // Hides the highlight square that LabelsAcitvity.colorSelected places
                            // over the picked color swatch.
                            ImageView selectedSquare = itemView.findViewById(R.id.imageViewHighlighter);
                            selectedSquare.setVisibility(View.INVISIBLE);
                            GradientDrawable labelNameShape = ((GradientDrawable) mLabelName.getBackground());
                            // Fallback color reported on releases below N, where
                            // GradientDrawable.getColor is not available.
                            int color = 100;
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                // Reads the color of the name background's ColorStateList for the
                                // given state set. 87 is returned only if no entry in the list
                                // matches that state set.
                                color = Objects.requireNonNull(labelNameShape.getColor()).getColorForState(new int[1], 87);
                            }
                            // The stepper's text is parsed back into an int, so the item gets
                            // whatever number the plus and minus buttons last displayed.
                            listener.onEditCompletionClick(position, mLabelName.getText().toString(), Integer.parseInt(mSessionTime.getText().toString()), color);
                        }
                    }
                }
            });

            mLabelName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    {
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION)
                        {
                            listener.onLabelClick(position, view);
                        }
                    }
                }
            });

            mLabelName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                    // Because && binds tighter than ||, this reads as "an Enter key event" or "the
                    // Done action", so Done with a null event still counts.
                    if(keyEvent !=null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE))
                    {
                        // Only ends typing in the field. The name reaches the item when the done
                        // icon is tapped and onEditCompletionClick runs.
                        mLabelName.clearFocus();
                    }
                    // Returning false leaves the action unconsumed, so the editor's own handling
                    // still runs.
                    return false;
                }
            });

            mDeleteLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    {
                            int position = getAdapterPosition();
                            if(position != RecyclerView.NO_POSITION)
                            {
                                // The listener runs before the highlight is hidden. In
                                // LabelsAcitvity, position 0 gets a toast here instead of a delete
                                // dialog.
                                listener.onDeleteClick(position);
                                ImageView selectedSquare = itemView.findViewById(R.id.imageViewHighlighter);
                                selectedSquare.setVisibility(View.INVISIBLE);
                            }
                    }
                }
            });

            mIncreaseTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the number currently on screen and adds one step, for example 25
                    // becomes 26. The LabelItem itself is unchanged until done is tapped.
                    int sessionTime = Integer.parseInt(mSessionTime.getText().toString());
                    sessionTime = sessionTime + minimumIncrementOrDecrement;
                    mSessionTime.setText(String.valueOf(sessionTime));
                }
            });

            mDecreaseTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int sessionTime = Integer.parseInt(mSessionTime.getText().toString());
                    // Example: from 2 a tap gives 1, and from 1 the value stays 1 because 1 is not
                    // above the floor.
                    if(sessionTime > minimumLabelSessionTime)
                    {
                        sessionTime = sessionTime - minimumIncrementOrDecrement;
                    }
                    mSessionTime.setText(String.valueOf(sessionTime));
                }
            });
        }
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.labels_item_normalview,parent,false);
        // Passes the listener current at this moment, so setOnItemClickListener must be called
        // before rows are created.
        return new LabelViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {

        LabelItem currentItem = mLabelList.get(position);

        // The EDITABLE buffer lets the user type into the name once the row is expanded and
        // enabled.
        holder.mLabelName.setText(currentItem.getLabelName(), TextView.BufferType.EDITABLE);
        holder.mSessionTime.setText(String.valueOf(currentItem.getLabelSessionTime()));

        // mutate() gives this row its own drawable state, so tinting it does not recolor other
        // rows inflated from the same background resource.
        GradientDrawable labelNameShape = ((GradientDrawable) holder.mLabelName.getBackground().mutate());
        labelNameShape.setColor(currentItem.getLabelColor());

        boolean isExpanded = currentItem.isExpanded();

        if(isExpanded)
        {
            // Expanded rows swap the edit icon for the done and delete icons and enable the name
            // field.
            holder.mEditLabel.setVisibility(View.GONE);
            holder.mLabelEditDone.setVisibility(View.VISIBLE);
            holder.mDeleteLabel.setVisibility(View.VISIBLE);
            holder.mLabelName.setEnabled(true);
            // A recycled holder may come from a collapsed row, where the type was set to TYPE_NULL.
            holder.mLabelName.setInputType(InputType.TYPE_CLASS_TEXT);

        }
        else
        {
            // Collapsed rows show only the edit icon and disable the name field.
            holder.mEditLabel.setVisibility(View.VISIBLE);
            holder.mLabelEditDone.setVisibility(View.GONE);
            holder.mDeleteLabel.setVisibility(View.GONE);
            holder.mLabelName.setEnabled(false);
            // A collapsed row opens no keyboard.
            holder.mLabelName.setInputType(InputType.TYPE_NULL);
        }
        // The expandable layout holds the stepper, so it is visible only while the row is open.
        holder.mExpandableLayout.setVisibility(isExpanded? View.VISIBLE: View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        if(mLabelList != null)
            return mLabelList.size();
        else
            return 0;
    }
}
