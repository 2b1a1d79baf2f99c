/*
 * Shows one day of the scheduler's JSON data as a recycler list, with the day's position and its
 * colors passed in as fragment arguments. getNewData reads the JSON held by the hosting
 * SchedulerActivity's scheduler and takes the day at dayPos plus the task, task_id and
 * shipping_co_id fields. loadAdapter then builds or refreshes a SchedulerDayAdapter, using a tint
 * chosen from the task. A tapped card hands its tag to the activity as a barcode, along with that
 * tint. onCreate must run first, because it sets the schedulerActivity reference that the later
 * methods use.
 */
package com.cyvivia.cdiaapp.scheduler;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivia.cdiaapp.CDIRecyclerFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.utils.SchedulerTasks;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SchedulerDayFragment extends CDIRecyclerFragment implements View.OnClickListener {

    /**
     * The JSON for this one day; it stays null until getNewData finds data, and is reset to null
     * after a JSON error.
     */
    JSONObject day = null;
    /**
     * These defaults hold until the first successful getNewData; with task_id at "0", showShipping
     * returns true.
     */
    String task = "master";
    String task_id = "0";
    String shipping_co_id = "0";
    int dayPos = 0;
    int tintColor = 0;
    int bgColor = 0;

    protected SchedulerDayAdapter adapter;
    SchedulerActivity schedulerActivity;

    /**
     * @param dayPos The day position.
     * @return A new instance of SchedulerDayFragment.
     */
    public static SchedulerDayFragment newInstance(int dayPos, int tintColor, int bgColor) {
        SchedulerDayFragment fragment = new SchedulerDayFragment();
        // Values go through the arguments Bundle so that Android can restore them when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("dayPos", dayPos);
        args.putInt("tintColor", tintColor);
        args.putInt("bgColor", bgColor);
        fragment.setArguments(args);
        return fragment;
    }

    public SchedulerDayFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host activity kept by the base class, so hosting this fragment anywhere but a
        // SchedulerActivity throws ClassCastException here.
        schedulerActivity = (SchedulerActivity) cdiActivity;
        if (getArguments() != null) {
            dayPos = getArguments().getInt("dayPos");
            tintColor = getArguments().getInt("tintColor");
            bgColor = getArguments().getInt("bgColor");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The background color is applied only when the activity reports a page width below 1;
        // otherwise the layout's own background stays.
        if (schedulerActivity.pageWidth < 1 && rootView != null) {
            rootView.setBackgroundColor(bgColor);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_view) {
            // The card's tag is read as the barcode string; a tag of any other type throws
            // ClassCastException.
            String barcode = (String) v.getTag();
            cdiActivity.barcodeAction(barcode, tintColor);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.cdi_recycler_fullscreen;
    }


    protected Boolean showShipping() {
        // True when a shipping company is set, or when task_id is "0" or "8". Example: task_id "3"
        // with shipping_co_id "0" gives false, and task_id "8" gives true whatever the company.
        return !shipping_co_id.equals("0") || task_id.equals("0") || task_id.equals("8");
    }

    protected void loadAdapter() {


        // Falls back to the argument tint if task_id is not numeric or the color index is outside
        // tintColors; the exception is only logged.
        int useColor = tintColor;
        try {
            SchedulerActivity act = (SchedulerActivity) this.getActivity();
            int colorIdx = SchedulerTasks.getColorIndex(Integer.parseInt(task_id));
            useColor = act.tintColors[colorIdx];
        } catch (Exception ex) {
            Log.e("EXCEPTION", ex.getMessage());
        }
        // The first call creates the adapter; later calls push the new day and tint into the same
        // adapter.
        if (adapter == null) {
            adapter = new SchedulerDayAdapter(day, showShipping(), useColor, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(day, showShipping());
            adapter.setTintColor(useColor);
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Keeps the chosen tint so that onClick passes the same color as the list.
        tintColor = useColor;
    }

    @Override
    public void getNewData() {

        try {
            JSONObject data = schedulerActivity.scheduler.jsonData;

            // With no data, or no "days" key, the previous day and adapter are left unchanged.
            if (data != null && data.has("days")) {
                // A dayPos past the end of "days", or a missing task field, throws JSONException
                // and ends in the catch block below.
                day = data.getJSONArray("days").getJSONObject(dayPos);
                task = data.getString("task").toLowerCase(Locale.US);
                task_id = data.getString("task_id");
                shipping_co_id = data.getString("shipping_co_id");
                loadAdapter();
            }

        } catch (JSONException e) {
            day = null;
            onError(e);
        }

    }
}
