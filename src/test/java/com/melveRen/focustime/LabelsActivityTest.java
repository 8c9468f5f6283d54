/*
 * Opens LabelsAcitvity as a user does, by tapping editLabels on a started MainActivity and
 * following the intent, then drives its RecyclerView rows. The tests cover listing, adding,
 * editing name, length and colour, saving, and deleting. Assertions check the static
 * LabelsAcitvity.mLabelsList, the saved JSON, and what MainActivity shows. A second startMain
 * confirms that edits survive a restart.
 */
package com.melveRen.focustime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LabelsActivityTest extends AppTest {

    /**
     * Kept so the edit test can read MainActivity's clock after saving a label.
     */
    MainActivity main;

    LabelsAcitvity openLabels() {
        main = startMain();
        tap(main.findViewById(R.id.editLabels));
        return follow(main, LabelsAcitvity.class);
    }

    static View row(LabelsAcitvity labels, int position) {
        RecyclerView list = labels.findViewById(R.id.recylerView);
        // Idling lets the RecyclerView lay out pending changes first;
        // findViewHolderForAdapterPosition returns null for rows not laid out, and itemView would
        // then throw.
        idle(Duration.ZERO);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int nameColor(View row) {
        // The name field's background is a GradientDrawable filled with the label's colour, so its
        // colour stands for the label colour.
        return ((GradientDrawable) row.findViewById(R.id.editText_labelName).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void theLabelsAreListedWithTheBannerAndTheBackArrowReturns() {
        LabelsAcitvity labels = openLabels();

        // Four labels appear when nothing is saved, with "reading" second.
        assertEquals(4, ((RecyclerView) labels.findViewById(R.id.recylerView)).getAdapter().getItemCount());
        assertEquals("reading", text(labels, 1, R.id.editText_labelName));
        assertTrue(labels.findViewById(R.id.adView) instanceof AdView);

        tap(labels.findViewById(R.id.backArrowButtonLabels));
        assertTrue(labels.isFinishing());
    }

    static String text(LabelsAcitvity labels, int position, int id) {
        return ((android.widget.TextView) row(labels, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aNewLabelOpensGreyAndInEditMode() {
        LabelsAcitvity labels = openLabels();

        tap(labels.findViewById(R.id.addLabel));

        // The new label is appended after the four defaults, at position 4.
        View added = row(labels, 4);
        assertEquals("", text(labels, 4, R.id.editText_labelName));
        assertEquals("25", text(labels, 4, R.id.newSessionTime));
        assertEquals(Color.parseColor("#979797"), nameColor(added));
        assertEquals(View.VISIBLE, added.findViewById(R.id.expandableLayout).getVisibility());
        assertEquals(View.VISIBLE, added.findViewById(R.id.label_edit_done).getVisibility());
    }

    @Test
    public void anEditedLabelIsSavedAndReloadsTheIdleTimer() {
        LabelsAcitvity labels = openLabels();
        View first = row(labels, 0);
        assertEquals(View.GONE, first.findViewById(R.id.expandableLayout).getVisibility());
        tap(first.findViewById(R.id.editLabel_icon));
        // The row is looked up again, because expanding can rebind position 0 to a different
        // holder.
        first = row(labels, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.expandableLayout).getVisibility());
        // The second expanded row gets a holder that was bound collapsed.
        tap(row(labels, 1).findViewById(R.id.editLabel_icon));
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) row(labels, 1).findViewById(R.id.editText_labelName)).getInputType());

        tap(first.findViewById(R.id.editText_labelName));
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.newLabelName)).setText("Deep work");
        tap(rename.findViewById(R.id.okLabelNameButton));
        assertEquals("Deep work", text(labels, 0, R.id.editText_labelName));

        // Thirty taps down from 25 would pass zero, yet the length stops at 1. Two taps up then
        // give 3.
        for (int i = 0; i < 30; i++) {
            tap(first.findViewById(R.id.decrease_time));
        }
        assertEquals("1", text(labels, 0, R.id.newSessionTime));
        tap(first.findViewById(R.id.increase_time));
        tap(first.findViewById(R.id.increase_time));

        View swatch = first.findViewById(R.id.color4);
        tap(swatch);
        View highlight = first.findViewById(R.id.imageViewHighlighter);
        assertEquals(View.VISIBLE, highlight.getVisibility());
        // The highlighter is placed 7 pixels to the left of the chosen swatch.
        assertEquals(swatch.getX() - 7, highlight.getX(), 0);
        assertEquals(Color.parseColor("#3EA996"), nameColor(first));

        tap(first.findViewById(R.id.label_edit_done));

        LabelItem edited = LabelsAcitvity.mLabelsList.get(0);
        assertEquals("Deep work", edited.getLabelName());
        assertEquals(3, edited.getLabelSessionTime());
        assertEquals(Color.parseColor("#3EA996"), edited.getLabelColor());
        // Saving the selected first label also resets MainActivity's idle clock to the new 3
        // minutes.
        assertEquals("03 : 00", text(main, R.id.clockTime));

        // A fresh MainActivity reads the labels back from preferences, which proves the edit was
        // saved.
        main = startMain();
        assertEquals("03 : 00", text(main, R.id.clockTime));
        assertEquals("Deep work", LabelsAcitvity.mLabelsList.get(0).getLabelName());
    }

    @Test
    public void anEmptyNameIsSavedAsLabelName() {
        LabelsAcitvity labels = openLabels();
        tap(labels.findViewById(R.id.addLabel));

        // Saved straight away, with the name left empty.
        tap(row(labels, 4).findViewById(R.id.label_edit_done));

        assertEquals("Label name", LabelsAcitvity.mLabelsList.get(4).getLabelName());
    }

    @Test
    public void aLabelIsDeletedAfterConfirmingButNotTheFirst() {
        LabelsAcitvity labels = openLabels();
        tap(row(labels, 1).findViewById(R.id.editLabel_icon));

        // Delete is reached only through an expanded row, so the row is expanded first.
        tap(row(labels, 1).findViewById(R.id.delete_label));
        AlertDialog confirm = (AlertDialog) dialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(3, LabelsAcitvity.mLabelsList.size());
        assertEquals("coding", LabelsAcitvity.mLabelsList.get(1).getLabelName());
        assertTrue(context.getSharedPreferences("my_preferences", 0).getString("labelList", "").contains("coding"));
        // A JSON string without "reading" shows the deleted label was removed from storage, not
        // only from the list.
        assertEquals(-1, context.getSharedPreferences("my_preferences", 0).getString("labelList", "").indexOf("reading"));

        tap(row(labels, 0).findViewById(R.id.editLabel_icon));
        // Deleting the first label only shows a toast, and the list keeps three entries.
        tap(row(labels, 0).findViewById(R.id.delete_label));
        assertEquals("Lets not loose our Focus !!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, LabelsAcitvity.mLabelsList.size());
    }
}
