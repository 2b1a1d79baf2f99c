/*
 * Shows a dialog where the user picks a rework description from a spinner and types notes.
 * Pressing Save hands both strings to the listener given to newInstance. The listener is set only
 * by newInstance. When it is null, Save instead shows an error toast through the host activity,
 * which is cast to OrderItemActivity.
 */
package com.cyvivia.cdiaapp.order;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.R;

public class CDIReworkDialogFragment extends DialogFragment {

    protected View form = null;
    protected EditText noteET = null;
    protected Spinner reworkSP = null;
    protected onRework callback = null;

    public interface onRework{
        public void onIssue(String description, String notes);
    }

    /**
     * The listener is kept in a plain field rather than in the arguments, so a copy the system
     * recreates with the no-argument constructor has none.
     */
    public static CDIReworkDialogFragment newInstance(onRework listener){
        CDIReworkDialogFragment rdf = new CDIReworkDialogFragment();
        rdf.callback = listener;
        return rdf;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater i = getActivity().getLayoutInflater();
        // The view is inflated with no parent because the MaterialDialog takes it as custom
        // content. onPositive later reads the spinner and the note field found here.
        form = i.inflate(R.layout.cdi_item_rework, null);
        noteET = (EditText) form.findViewById(R.id.rework_notes);
        reworkSP = (Spinner) form.findViewById(R.id.rework_description);

        // The spinner items are the array strings themselves, so getSelectedItem in onPositive
        // returns one of them and the String cast holds.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.rework_descriptions));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reworkSP.setAdapter(adapter);

        return new MaterialDialog.Builder(getActivity())
                .title("Issue Rework")
                .customView(form, false)
                .positiveText("Save")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if(callback != null)
                            callback.onIssue((String)reworkSP.getSelectedItem(), noteET.getText().toString());
                        else
                            ((OrderItemActivity)getActivity()).cdiErrorToast("Something went wrong. Try again.");
                    }
                }).build();
    }
}
