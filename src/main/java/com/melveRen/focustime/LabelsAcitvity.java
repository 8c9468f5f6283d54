/*
 * Lists the labels for editing in a RecyclerView, saves them as JSON in shared preferences, and
 * pushes edits into the main timer. The static mLabelsList is never assigned here, so it must
 * already hold the list when onCreate runs: buildRecyclerView gives it to the adapter, and the add
 * button reads its size. Adapter callbacks open rows, finish edits, delete rows after a
 * confirmation, and open a rename dialog that writes into the row's text field. Finished edits and
 * deletions rewrite the whole list under "labelList". A banner ad is also loaded on this screen.
 */
package com.melveRen.focustime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class LabelsAcitvity extends AppCompatActivity {

    /**
     * The same list object goes to LabelItemAdapter, so changes made here are what the adapter
     * binds after a notify call.
     */
    public static ArrayList<LabelItem> mLabelsList;

    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public LabelItemAdapter mAdapter;
     ImageButton backArrowButton;
    public TextView addLabel;

    SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labels_acitvity);

        addLabel = findViewById(R.id.addLabel);

        addLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the current size appends the new label at the end.
                insertNewLabel(mLabelsList.size());
            }
        });

        // The preference file that saveLabelData writes to.
        sp = getSharedPreferences("my_preferences", MODE_PRIVATE);
        buildRecyclerView();
        setupbackButton();

        // Initializes the ads SDK and logs the name, description and latency of each mediation
        // adapter once it is ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void setupbackButton()
    {
        backArrowButton = findViewById(R.id.backArrowButtonLabels);
        backArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves like the system back action.
                onBackPressed();
            }
        });
    }

    public void saveLabelData()
    {
        // Each call rewrites the whole list. apply() commits the change in memory and writes it to
        // disk in the background.
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        // Gson writes every field of each LabelItem, including isExpanded.
        String json = gson.toJson(mLabelsList);
        editor.putString("labelList", json);
        editor.apply();
    }


    /**
     * Inserts a gray, blank label with session time 25 and category "work", already open for
     * editing. It is not saved here; it is stored by the next saveLabelData call.
     */
    public void insertNewLabel(int position)
    {
        LabelItem labelItem = new LabelItem("",Color.parseColor("#979797"), 25, "work");
        labelItem.setExpanded(true);

        mLabelsList.add(position,labelItem);

        RecyclerView recyclerView = findViewById(R.id.recylerView);
        // Scrolls toward the end of the list, where the new row was added.
        recyclerView.smoothScrollToPosition(mLabelsList.size());

        // Notifies only after the list changes, so the adapter's count already includes the new
        // row.
        mAdapter.notifyItemInserted(position);

    }

    public void updateLabelInMainActivity(int position, String labelName, int sessionTime, int color)
    {
        // The timer reloads only when the edited label is the one selected there, the timer is
        // off, and the time left equals the full countdown. Example: countDowntime 25 requires a
        // currentTime of 25 × 60000 = 1500000 ms.
        if(position == MainActivity.timer.currentSelectedLabelPosition && !MainActivity.timer.isTimerOn && MainActivity.timer.currentTime == MainActivity.timer.countDowntime * 60000)
        {
            MainActivity.timer.loadDataFromCurrentLabel();
            // Redraws the main screen's spinner so it shows the label's new name and color.
            MainActivity.labelSelectionSpinnerAdapter.notifyDataSetChanged();
        }
    }

    public void buildRecyclerView()
    {
        mRecyclerView = findViewById(R.id.recylerView);
        // The RecyclerView's own size does not depend on how many rows the adapter holds.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mAdapter = new LabelItemAdapter(mLabelsList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new LabelItemAdapter.OnItemClickListener() {
            @Override
            public void onLabelClick(int position, View view) {
                String currentLabel = mLabelsList.get(position).getLabelName();
                showLabelRenameDialog(currentLabel, position, view);
            }

            @Override
            public void onDeleteClick(int position) {
                // The first label (index 0) cannot be deleted; a toast is shown instead.
                if (position != 0) {
                    new AlertDialog.Builder(LabelsAcitvity.this)
                            .setIcon(android.R.drawable.ic_menu_delete)
                            .setTitle("Delete Label")
                            .setMessage("Are you sure ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only after "Yes". The position was captured when the
                                    // delete icon was tapped, and the row is removed, then
                                    // announced, then saved.
                                    mLabelsList.remove(position);
                                    mAdapter.notifyItemRemoved(position);
                                    saveLabelData();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                } else
                    {
                    Toast.makeText(LabelsAcitvity.this, "Lets not loose our Focus !!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEditCompletionClick(int position, String labelName, int sessionTime, int color) {
                LabelItem labelItemSelected = mLabelsList.get(position);
                // The item is collapsed first, so the rebind from notifyItemChanged draws the row
                // closed.
                labelItemSelected.setExpanded(false);

                if(labelName.equals(""))
                {
                    // An empty name is replaced with the placeholder "Label name" before it is
                    // stored.
                    labelName = "Label name";
                }

                labelItemSelected.setmLabelName(labelName);
                labelItemSelected.changeLabelSessionTime(sessionTime);
                labelItemSelected.changeLabelColor(color);

                // The rebind happens first, then the save, and the main timer is refreshed last
                // with the saved values.
                mAdapter.notifyItemChanged(position);
                saveLabelData();
                updateLabelInMainActivity(position, labelName, sessionTime, color);
            }

            @Override
            public void onEditClick(int position) {

                // Only this row opens; other rows keep their state, so several rows can be open at
                // once.
                mLabelsList.get(position).setExpanded(true);
                mAdapter.notifyItemChanged(position);
            }
        });
    }
    
    public void showLabelRenameDialog(String currentLabel, int position, View view)
    {
        // Here view is the tapped name field, so the lookup finds that same view by its own id.
        TextView labelName = view.findViewById(R.id.editText_labelName);
        View mDialogView = LayoutInflater.from(this).inflate(R.layout.label_rename_alertdialog,null);
        Button okButton = mDialogView.findViewById(R.id.okLabelNameButton);
        Button cancelButton = mDialogView.findViewById(R.id.cancel_labelNameButton);
        EditText newLabelName = mDialogView.findViewById(R.id.newLabelName);
        newLabelName.setText(labelName.getText());
        // Puts the cursor after the existing text.
        newLabelName.setSelection(labelName.length());

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(mDialogView)
                .create();

        alertDialog.show();
        // Touching outside the dialog does not close it, so it closes only through the buttons,
        // which also hide the keyboard.
        alertDialog.setCanceledOnTouchOutside(false);
        // The field gets focus first, so the forced keyboard below types into the dialog.
        newLabelName.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes only into the row's text field. The LabelItem is updated when done is
                // tapped, because onEditCompletionClick reads this field.
                labelName.setText(newLabelName.getText().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(newLabelName.getWindowToken(), 0);
                }
                alertDialog.cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(newLabelName.getWindowToken(), 0);  // to hide keyboard when the cancel button is pressed in edit mode.
                }
                alertDialog.cancel();
            }
        });

    }

    /**
     * Handles a tap on a color swatch inside an open row. Four getParent calls climb from the
     * swatch to the row's root, so this depends on the row layout keeping that nesting depth. The
     * swatch's background must be a ColorDrawable. On N and above the name background takes the
     * swatch color, which the done handler later reads back as the label's color.
     */
    public void colorSelected(View view)
    {
        View rowView = (View) view.getParent().getParent().getParent().getParent();
        ImageView selectedSquare = rowView.findViewById(R.id.imageViewHighlighter);
        selectedSquare.setVisibility(View.VISIBLE);
        // Places the square 7 px up and left of the swatch, so it frames it; a swatch at x = 100
        // puts the square at 93.
        selectedSquare.setX(view.getX() - 7);
        selectedSquare.setY(view.getY() - 7);

        TextView mEditLabelName = rowView.findViewById(R.id.editText_labelName);

        ColorDrawable colorDrawable = (ColorDrawable) view.getBackground();
        GradientDrawable labelNameShape = ((GradientDrawable) mEditLabelName.getBackground().mutate());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Below N the tint is not applied, and the done handler reports its fallback color
            // instead.
            labelNameShape.setColor(colorDrawable.getColor());
        }
    }
}
