package com.cyvivia.cdiaapp.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * reuseable datepicker
 */

public class CDIDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * This is set only through newInstance. When it is null, a chosen date is dropped.
     */
    protected onDatePickerCallback callback;

    public static CDIDatePickerFragment newInstance(onDatePickerCallback dpc) {
        CDIDatePickerFragment dpf = new CDIDatePickerFragment();
        dpf.callback = dpc;
        return dpf;
    }

    public interface onDatePickerCallback {
        /**
         * mMonth is zero-based, as Calendar.MONTH and DatePicker give it, so 0 means January.
         */
        void onDatePick(int mYear, int mMonth, int mDay);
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
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // This is zero-based, which is what DatePickerDialog expects.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Do something with the date chosen by the user
        if(callback != null)
            callback.onDatePick(year, month, day);
    }

}
