/*
 * Shows a titled list built from pickItems with MaterialDialog and reports the zero-based position
 * of the tapped row to an onPickerCallback. The title, items and callback are set only in
 * newInstance, as plain fields, so none of them survives a system recreation.
 */
package com.cyvivia.cdiaapp.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

public class CDIListPickerDialogFragment extends DialogFragment {

    public String title = "";
    public String pickItems[] = null;
    protected onPickerCallback callback;

    /**
     * Fields are assigned directly, not through fragment arguments, and onCreate relies on
     * callback being null after a recreation to close the dialog.
     */
    public static CDIListPickerDialogFragment newInstance(String title, String[] pickItems, onPickerCallback callback) {
        CDIListPickerDialogFragment edf = new CDIListPickerDialogFragment();
        edf.title = title;
        edf.pickItems = pickItems;
        edf.callback =  callback;
        return edf;
    }

    public interface onPickerCallback {
        void onPick(int position);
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

        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .title(title)
                .items(pickItems)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // With items {"A","B","C"}, tapping "C" calls onPick(2). Without a
                        // callback the tap is ignored.
                        if(callback != null)
                            callback.onPick(which);
                    }
                })
                .build();

        return materialDialog;
    }
}
