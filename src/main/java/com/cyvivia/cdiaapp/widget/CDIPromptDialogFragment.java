/*
 * Builds a one-field text prompt from the cdi_prompt_form layout, filled in with defaultValue and
 * hinted with editHint. On Send it hands the typed text to an onPrompt callback together with the
 * field key. The key comes back unchanged, so one callback can serve several prompts and tell them
 * apart. Cancel has no handler and only closes the dialog.
 */
package com.cyvivia.cdiaapp.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.R;

/**
 * Get or edit value of input field and pass it on positive button
 */

public class CDIPromptDialogFragment extends DialogFragment {

    protected View form = null;
    protected EditText editText = null;
    /**
     * Becomes the starting text of the input; when empty, the field opens blank and shows
     * editHint.
     */
    protected String defaultValue = "";

    public int result = 0;
    public String field = "field";


    public String prompt = "Save Value";
    public String editHint = "Enter Value";

    public CDIPromptDialogFragment.onPrompt callback;

    public interface onPrompt {
        void onPromptPositive(String field, String value);
    }

    public static CDIPromptDialogFragment newInstance(String prompt, String editHint, String defaultValue, String field, onPrompt callback) {
        CDIPromptDialogFragment edf = new CDIPromptDialogFragment();
        edf.prompt =  prompt;
        edf.editHint = editHint;
        edf.callback = callback;
        edf.defaultValue = defaultValue;
        edf.field = field;
        return edf;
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

        // Because the parent is null, the layout's root parameters are not applied, and the view
        // is hosted by the dialog through customView.
        form = getActivity().getLayoutInflater().inflate(R.layout.cdi_prompt_form, null);
        editText = (EditText) form.findViewById(R.id.cdi_value);
        editText.setHint(editHint);
        editText.setText(defaultValue);

        // Passing false to customView places the form without wrapping it in a scroll view.
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .title(prompt)
                .customView(form, false)
                .positiveText("Send")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if(callback != null) {
                            // The text is read when Send is pressed, so edits made after opening
                            // are included. For example, field "notes" with typed "done" calls
                            // onPromptPositive("notes", "done").
                            callback.onPromptPositive(field, editText.getText().toString());
                        }
                    }

                })
                .build();

        return materialDialog;
    }

}
