/*
 * Lets the user choose a task from a spinner and a status from a radio group, then on Save passes
 * the task's id and the lowercased status label to an onTaskCallback. taskType decides which pair
 * of string arrays fills the spinner: build schedulers for JOB_TASK, misc tasks otherwise. The
 * spinner opens on the position stored under default_task_pos in the default shared preferences.
 * saveTaskPos writes the chosen position back only for job tasks.
 */
package com.cyvivia.cdiaapp.widget;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.R;

/**
 * show tasks available for order status change
 */

public class TaskDialogFragment extends DialogFragment {

    /**
     * Parallel to buildschValues: the id for the label shown at a spinner position sits at the
     * same index in the values array, so both resources must keep the same length and order.
     */
    String buildschLabels[] = null;
    String buildschValues [] = null;

    public static int JOB_TASK = 1;
    public static int MISC_TASK = 2;

    public int taskType = JOB_TASK;

    /**
     * Start position used when nothing has been saved; it needs at least four spinner entries.
     */
    int default_task_pos = 3;

    protected View form = null;
    protected Spinner taskSP = null;
    protected RadioGroup taskRG = null;

    protected onTaskCallback callback = null;

    public interface onTaskCallback {
        void onTask(String task, String status);
    }

    public static TaskDialogFragment newInstance(int taskType, onTaskCallback callback) {
        TaskDialogFragment tdf = new TaskDialogFragment();
        tdf.callback = callback;
        tdf.taskType = taskType;
        return tdf;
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

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The same key is read for either taskType, so the saved value must also be a valid
        // position in the misc list.
        default_task_pos = prefs.getInt("default_task_pos", 3);

        if(taskType == JOB_TASK) {
            buildschLabels = getResources().getStringArray(R.array.build_schedulers);
            buildschValues = getResources().getStringArray(R.array.build_schedulers_task_ids);
        }
        else {

            buildschLabels = getResources().getStringArray(R.array.misc_tasks);
            buildschValues = getResources().getStringArray(R.array.misc_tasks_ids);
        }

        form = getActivity().getLayoutInflater().inflate(R.layout.cdi_order_task, null);
        taskRG = (RadioGroup) form.findViewById(R.id.task_status);
        taskSP = (Spinner) form.findViewById(R.id.task);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, buildschLabels); //selected item will look like a spinner
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        taskSP.setAdapter(spinnerArrayAdapter);
        taskSP.setSelection(default_task_pos);

        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .customView(form, false)
                .positiveText("Save")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        // A radio button must be checked when Save is pressed, and the status is
                        // that button's visible text.
                        int radioButtonID = taskRG.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) taskRG.findViewById(radioButtonID);
                        String status = radioButton.getText().toString();
                        // Spinner position 2 yields buildschValues[2], the id, not the label that
                        // is shown.
                        String task = buildschValues[taskSP.getSelectedItemPosition()];

                        if(taskType == JOB_TASK)
                            saveTaskPos();

                        if(callback != null)
                            callback.onTask(task, status.toLowerCase());
                    }
                })
                .build();

        return materialDialog;
    }

    //preferences
    public void saveTaskPos() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("default_task_pos", taskSP.getSelectedItemPosition());
        // apply writes in the background, and the next dialog reads the saved position, so
        // choosing position 4 makes the next job dialog open on 4.
        editor.apply();
    }

}
