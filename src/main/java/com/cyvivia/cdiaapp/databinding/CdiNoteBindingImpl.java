/*
 * Turns a NoteView and a staff flag into the state of a note card. setNote and setStaff each set
 * one dirty bit and request a rebind. executeBindings then takes and clears the bits, derives
 * text, visibility and tags from the note, and writes only the views whose inputs changed. Text,
 * image, tags and content visibility depend on the note alone, while the check count, check button
 * and strike button depend on both the note and the staff flag.
 */
package com.cyvivia.cdiaapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.NotesFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.NoteView;

@SuppressWarnings("unchecked")
public class CdiNoteBindingImpl extends CdiNoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // card_view carries an id rather than a binding tag, so it is looked up by id into slot 8;
        // slots 0 to 7 hold the tagged views, which gives the nine-slot array below.
        sViewsWithIds.put(R.id.card_view, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView6;

    public CdiNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CdiNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            );
        // Clears the lookup tags left in the layout; checkNote and strikeNote later receive the
        // note id as their tag in executeBindings.
        this.cdiNoteDate.setTag(null);
        this.checkNote.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.noteImage.setTag(null);
        this.noteTxt.setTag(null);
        this.noteUser.setTag(null);
        this.strikeNote.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh, and every mask in executeBindings includes
                // it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.note == variableId) {
            setNote((com.cyvivia.cdiaapp.viewmodel.NoteView) variable);
        }
        else if (BR.staff == variableId) {
            // Unboxes the argument, so a null value for staff throws NullPointerException.
            setStaff((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNote(@Nullable NoteView Note) {
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.note);
        super.requestRebind();
    }
    @Override
    public void setStaff(boolean Staff) {
        this.mStaff = Staff;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.staff);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoteView note = mNote;
        boolean staff = mStaff;
        // These are the defaults for a null note: false flags and null strings, so a null note
        // renders as a plain text note with empty fields.
        boolean file = false;
        boolean hasChecks = false;
        boolean checkedByMe = false;
        boolean strikeout = false;
        java.lang.String noteId = null;
        java.lang.String fileName = null;
        java.lang.String checks = null;
        java.lang.String noteText = null;
        java.lang.String date = null;
        java.lang.String cdiFileId = null;
        java.lang.String noteUserText = null;
        int fileVisibility = 0;
        int textVisibility = 0;
        int checkNoteVisibility = 0;
        int checksVisibility = 0;
        int strikeNoteVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // Strings taken from the note are read only when the note changed or everything is
            // invalid; a staff-only change skips them because the views they feed are not
            // rewritten below.
            if ((dirtyFlags & 0x5L) != 0) {
                if (note != null) {
                    noteId = note.getNoteId();
                    file = note.isFile();
                    fileName = note.getFileName();
                    checks = note.getChecks();
                    noteText = note.getText();
                    date = note.getDate();
                    cdiFileId = note.getCdiFileId();
                }
                // file notes show their image, other notes their date and text
                fileVisibility = file ? View.VISIBLE : View.GONE;
                textVisibility = file ? View.GONE : View.VISIBLE;
            }
            // These three are read on every pass, including a staff-only change, because the
            // staff-dependent visibilities need them.
            if (note != null) {
                hasChecks = note.isHasChecks();
                checkedByMe = note.isCheckedByMe();
                strikeout = note.isStrikeout();
            }
            if ((dirtyFlags & 0x5L) != 0 && note != null) {
                // file notes are labelled with their title, other notes with their author
                noteUserText = file ? note.getTitle() : note.getUserName();
            }
            // check count and note actions are shown to staff only
            checksVisibility = (hasChecks && staff) ? View.VISIBLE : View.GONE;
            strikeNoteVisibility = (!strikeout && staff) ? View.VISIBLE : View.GONE;
            checkNoteVisibility = (!checkedByMe && staff) ? View.VISIBLE : View.GONE;
        }
        // Under 0x5 the views driven by the note are rewritten; the image loader and the
        // strike-out helper are called on every such pass, receiving null name and id, or false,
        // when the note is null.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.cdiNoteDate, date);
            this.cdiNoteDate.setVisibility(textVisibility);
            // The tag is the only place the button keeps the note id; a null note leaves it null.
            this.checkNote.setTag(noteId);
            TextViewBindingAdapter.setText(this.mboundView6, checks);
            this.noteImage.setVisibility(fileVisibility);
            NotesFragment.loadNoteImage(this.noteImage, fileName, cdiFileId);
            this.noteTxt.setVisibility(textVisibility);
            TextViewBindingAdapter.setText(this.noteTxt, noteText);
            NotesFragment.strikeOutText(this.noteTxt, strikeout);
            TextViewBindingAdapter.setText(this.noteUser, noteUserText);
            this.strikeNote.setTag(noteId);
        }
        // Any dirty bit, including staff alone, reapplies the three staff-dependent visibilities.
        if ((dirtyFlags & 0x7L) != 0) {
            this.checkNote.setVisibility(checkNoteVisibility);
            this.mboundView6.setVisibility(checksVisibility);
            this.strikeNote.setVisibility(strikeNoteVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): note
        flag 1 (0x2L): staff
        flag 2 (0x4L): null
    flag mapping end*/
}
