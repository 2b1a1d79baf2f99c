/*
 * Collects choices from four spinners and a description field. On Save, it packs the chosen values
 * into a Multimap of bracketed form keys and gives it to the listener. Each spinner shows a label
 * array, and a parallel id array in resources supplies the value sent, matched by the selected
 * position. Each label array and its id array must therefore list entries in the same order, and
 * the id array needs at least as many entries. The listener exists only on instances made by
 * newInstance, and onPositive calls it directly.
 */
package com.cyvivia.cdiaapp.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.R;
import com.koushikdutta.async.http.Multimap;

public class EcoDialogFragment extends DialogFragment {

    protected View form = null;
    protected Spinner
        mProcess = null,
        mFile = null,
        mScope = null,
        mPType = null;
    protected EditText mDesc = null;
    protected EcoDialogListener callback = null;

    public interface EcoDialogListener{
        public void onECO(Multimap params);
    }

    public static EcoDialogFragment newInstance(EcoDialogListener listener){
        EcoDialogFragment edf = new EcoDialogFragment();
        edf.callback = listener;
        return edf;
    }

    // Recreated by the system (a rotation) without the callback that only newInstance sets: it closes.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && callback == null) {
            // With showsDialog off, no dialog is built for this instance. The instance is removed
            // before Save could reach the null callback.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater i = getActivity().getLayoutInflater();
        form = i.inflate(R.layout.cdi_eco_fragment, null);

        mProcess = (Spinner)form.findViewById(R.id.eco_process);
        mFile = (Spinner)form.findViewById(R.id.eco_file);
        mScope = (Spinner)form.findViewById(R.id.eco_scope);
        mPType = (Spinner)form.findViewById(R.id.eco_ptype);
        mDesc = (EditText)form.findViewById(R.id.eco_desc);

        // One adapter variable is reused, but a new adapter is created for each spinner, so no two
        // spinners share an adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.eco_process));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mProcess.setAdapter(adapter);

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.eco_file));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFile.setAdapter(adapter);

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.eco_scope));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mScope.setAdapter(adapter);

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.eco_ptype));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPType.setAdapter(adapter);

        return new MaterialDialog.Builder(getActivity())
                .customView(form, false)
                .positiveText("Save")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        // pull out the selected ID
                        Multimap params = new Multimap();
                        // Example: if the process spinner shows its third label, position 2
                        // selects the third entry of eco_process_id, and that id, not the label,
                        // is sent. The file spinner's id is sent under the eco_pw_id key.
                        params.put("params[eco_process_id]", getResources().getStringArray(R.array.eco_process_id)[mProcess.getSelectedItemPosition()]);
                        params.put("params[eco_ptype_id]", getResources().getStringArray(R.array.eco_ptype_id)[mPType.getSelectedItemPosition()]);
                        params.put("params[eco_scope_id]", getResources().getStringArray(R.array.eco_scope_id)[mScope.getSelectedItemPosition()]);
                        params.put("params[eco_pw_id]", getResources().getStringArray(R.array.eco_file_id)[mFile.getSelectedItemPosition()]);
                        // The description is sent exactly as typed and may be empty.
                        params.put("params[eco_desc]", mDesc.getText().toString());

                        callback.onECO(params);
                    }
                }).build();
    }
}
