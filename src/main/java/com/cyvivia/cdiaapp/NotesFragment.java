/*
 * Shows a record's notes in a recycler view and lets staff confirm a check or strike-out action on
 * a note. Subclasses supply the rows through getRows and carry out the action through onCheckNote
 * and onStrikeOut. loadAdapter builds the adapter on the first call and only swaps its data on
 * later calls. Both click listeners read the note's record ID from the clicked view's tag and ask
 * for confirmation before calling the subclass hook. Static helpers size and load note images and
 * toggle strikethrough text.
 */
package com.cyvivia.cdiaapp;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.model.CDIFile;
import com.cyvivia.cdiaapp.quote.NotesAdapter;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;

abstract public class NotesFragment extends CDIRecyclerFragment implements CDIActivity.ThemedFragment {
    private static final String TAG = "NotesFragment";
    /**
     * Created on the first loadAdapter call and reused afterwards, so the listeners are attached
     * only once.
     */
    NotesAdapter adapter;

    public int getBackgroundColor() {
        return getResources().getColor(R.color.cdi_default);
    }

    public int getToolbarColor() {
        return getResources().getColor(R.color.cdi_blue);
    }

    public int getStatusBarColor() {
        return getResources().getColor(R.color.cdi_blue_dark);
    }

    public String getCDITitle() {
        return "Notes";
    }

    abstract protected JSONArray getRows();

    /**
     * A fresh adapter is attached only when the recycler view has none; otherwise
     * notifyDataSetChanged redraws the rows the existing adapter now holds.
     */
    public void loadAdapter() {
        JSONArray rows = getRows();

        if (adapter == null) {
            adapter = new NotesAdapter(rows, isStaff());
            adapter.setStrikeOnClickListener(onStrikeOutListener);
            adapter.setCheckOnClickListener(onCheckNoteListener);
        } else
            adapter.setData(rows);
        if (recyclerView.getAdapter() == null)
            recyclerView.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();
    }

    abstract protected void onCheckNote(String recordID);
    abstract protected void onStrikeOut(String recordID);

    /**
     * The clicked view's tag must be a String record ID, or the cast throws. Cancel closes the
     * dialog without calling onStrikeOut.
     */
    View.OnClickListener onStrikeOutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        final String recordID = (String)v.getTag();
        new MaterialDialog.Builder(cdiActivity)
                .title("Strikeout Note?")
                .positiveText("Yes!")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        onStrikeOut(recordID);

                    }
                })
                .show();

    }};

    View.OnClickListener onCheckNoteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same flow as strike-out: the tag holds the record ID, and only the positive button
            // calls onCheckNote.
            final String recordID = (String)v.getTag();
            new MaterialDialog.Builder(cdiActivity)
                    .title("Check Note?")
                    .positiveText("Yes!")
                    .negativeText("Cancel")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            onCheckNote(recordID);
                        }
                    })
                    .show();

    }};

    /**
     * Does nothing when path or name is empty. The path's extension picks the size, and the check
     * is case-sensitive. "a.jpg" loads the medium URL at full width with wrapped height. "a.pdf"
     * or "a.JPG" loads the thumbnail URL in a 200x200 pixel box.
     */
    public static void loadNoteImage(ImageView img, String path, String name)
    {
        if (!path.isEmpty() && !name.isEmpty()) {
            CDIFile file = new CDIFile(img.getContext());
            String url = file.getThumbURL(name);
            if (path.endsWith(".jpg") || path.endsWith(".png")) {
                url = file.getMediumURL(name);
                img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            } else
                img.setLayoutParams(new LinearLayout.LayoutParams(200, 200));

            Ion.with(img).load(url);
        }
    }

    /**
     * Sets or clears only the strikethrough bit and keeps the other paint flags as they are.
     */
    public static void strikeOutText(TextView txt, boolean strikeout)
    {
        if (strikeout)
            txt.setPaintFlags(txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else
            txt.setPaintFlags(txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

 }
