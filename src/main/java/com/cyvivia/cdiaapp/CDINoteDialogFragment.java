/*
 * Shows a Material dialog with a note field and an "internal" checkbox that is visible only to
 * staff. Pressing Save passes the note text and the checkbox state to an onNote callback. Use
 * newInstance to create it, since it sets callback and is_staff directly on fields instead of
 * fragment arguments. When the system recreates the fragment, those fields are lost, and onCreate
 * closes the copy that has no callback.
 */
package com.cyvivia.cdiaapp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

public class CDINoteDialogFragment extends DialogFragment {

    protected View form = null;
    protected EditText noteET = null;
    protected CheckBox internalCB = null;
    protected onNote callback;

    /**
     * Only decides whether the checkbox is visible. It is not saved in arguments, so a recreated
     * instance falls back to false.
     */
    public Boolean is_staff = false;

    public static CDINoteDialogFragment newInstance(Boolean is_staff, onNote callback) {
        CDINoteDialogFragment f = new CDINoteDialogFragment();
        f.callback = callback;
        f.is_staff = is_staff;
        return f;
    }

    // Recreated by the system (a rotation) without the callback that only newInstance sets: it closes.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // Inflated with no parent because the dialog takes the view as its custom content.
        form = inflater.inflate(R.layout.cdi_note_form,null);
        noteET = (EditText) form.findViewById(R.id.new_note_txt);
        internalCB = (CheckBox) form.findViewById(R.id.internal);
        internalCB.setVisibility((is_staff) ? View.VISIBLE : View.GONE);
        return new MaterialDialog.Builder(getActivity())
                .title("Add Note")
                .customView(form,false)
                .positiveText("Save")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The text is passed as typed, including an empty string. Cancel has no
                        // callback, so nothing is reported.
                        callback.onAddNote(noteET.getText().toString(),internalCB.isChecked());
                    }
                })
                .build();
    }

    public interface onNote{
        void onAddNote(String note,Boolean internal);
    }

}
