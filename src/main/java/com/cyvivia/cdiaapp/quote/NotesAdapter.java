/*
 * Lists quote notes in a RecyclerView, turning each object of a JSONArray into a NoteView bound to
 * one row. Tapping a note's image downloads its attached file through CDIFile. The host can set
 * strike and check click listeners, which every newly created row's buttons share.
 */
package com.cyvivia.cdiaapp.quote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.CdiNoteBinding;
import com.cyvivia.cdiaapp.model.CDIFile;
import com.cyvivia.cdiaapp.viewmodel.NoteView;

import java.util.ArrayList;

import org.json.JSONArray;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> {

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        CdiNoteBinding binding;

        public NoteViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // The listener reads the note bound at click time, so it stays correct after the
            // holder is recycled for another row.
            binding.noteImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    NoteView noteView = binding.getNote();
                    CDIFile cdiFile = new CDIFile(v.getContext());
                    cdiFile.getCDIDownload(noteView.getCdiFileId(), noteView.getTitle(), noteView.getFileName());
                }
            });

        }
    }


    private ArrayList<NoteView> rows = new ArrayList<>();
    private boolean isStaff = false;
    private View.OnClickListener strikeOnClickListener;
    private View.OnClickListener checkOnClickListener;

    public NotesAdapter(JSONArray data, boolean isStaff) {
        setData(data);
        this.isStaff = isStaff;

    }


    /**
     * Replaces the whole list without notifying the RecyclerView, so a caller using it after
     * construction must refresh the adapter itself. A non-object entry reaches NoteView as null,
     * since optJSONObject returns null for it.
     */
    public void setData(JSONArray data) {
        rows = new ArrayList<>(data.length());
        for (int i = 0; i < data.length(); i++) {
            rows.add(new NoteView(data.optJSONObject(i)));
        }
    }

    /**
     * Listeners are attached only in onCreateViewHolder, so set them before rows are created;
     * holders made earlier keep whatever listener they had.
     */
    public void setStrikeOnClickListener(View.OnClickListener strikeOnClickListener) {
        this.strikeOnClickListener = strikeOnClickListener;
    }

    public void setCheckOnClickListener(View.OnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cdi_note, parent, false);
        NoteViewHolder noteViewHolder = new NoteViewHolder(v);
        if (strikeOnClickListener != null) {
            noteViewHolder.binding.strikeNote.setOnClickListener(strikeOnClickListener);
        }
        if (checkOnClickListener != null) {
            noteViewHolder.binding.checkNote.setOnClickListener(checkOnClickListener);
        }
        return noteViewHolder;
    }



    @Override
    public void onBindViewHolder(final NoteViewHolder holder, final int position) {

        holder.binding.setNote(rows.get(position));
        holder.binding.setStaff(isStaff);

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

}
