/*
 * Shows a build schedule for one task and location as horizontally paged day fragments, using JSON
 * kept by a Scheduler store and refreshed through its sync service. onCreate picks the task
 * position and location from saved state, intent extras or preferences, then sets up the pager and
 * toolbar. Each onResume calls loadScheduler, which either shows the cached JSON ("days",
 * "options", "task_id", "shipping_co_id") or starts a sync; onSync loads it again. The task,
 * location and shipper pickers change this state and reload. Barcode dialog actions post start,
 * stop or complete, or load a curb when the task is "loading".
 */
package com.cyvivia.cdiaapp.scheduler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.SchedulerBinding;
import com.cyvivia.cdiaapp.model.Scheduler;
import com.cyvivia.cdiaapp.utils.SchedulerTasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchedulerActivity extends CDIActivity {
    private static final String TAG = "SchedulerActivity";
    public Scheduler scheduler;
    protected ViewPager pager;

    SchedulerBinding binding;

    /**
     * Last schedule JSON taken from the store; it stays null until loadScheduler succeeds, and
     * while it is null the pager shows a single page.
     */
    JSONObject myJsonData = null;
    /**
     * Index into buildschLabels and buildschValues, which are parallel arrays: the label at an
     * index names the task value at the same index.
     */
    int buildsch_pos = 0;
    String[] buildschLabels = null;
    String[] buildschValues = null;
    String[] cdiLocations = null;
    /**
     * Index into cdiLocations for the filter label; -1 means onCreate has not resolved it yet.
     */
    int cdiLocationId = -1;
    String task = "welding";
    /**
     * Kept as text but parsed with Integer.parseInt to choose a color index, so it must hold a
     * number; "0" until data is loaded.
     */
    String task_id = "0";
    String shipping_co_id = "0";
    /**
     * Sent as options[cdi_location_id] in sync and task requests.
     */
    String sch_cdi_location_id = "0";

    /**
     * Indexed by the color index from SchedulerTasks, giving the tint of each day page.
     */
    int[] tintColors;

    /**
     * Only index 0 is used: it is the page background and the single-page container background.
     */
    int[] bgColors;

    /**
     * Toolbar and floating button colors, indexed the same way as tintColors.
     */
    int[] statusColors;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        binding = DataBindingUtil.setContentView(this, R.layout.scheduler);
        bindParentViews();

        scheduler = new Scheduler(this, db, cdiUser.user_id);
        tintColors = getResources().getIntArray(R.array.sch_colors);
        bgColors = getResources().getIntArray(R.array.sch_colors_t);
        statusColors = getResources().getIntArray(R.array.sch_colors_dark);

        //set default sch_cdi_location_id
        if (sch_cdi_location_id.equals("0")) sch_cdi_location_id = cdiUser.cdi_location_id;

        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.setStatusBarColor(getResources().getColor(R.color.cdi_black_status));
        }

        // On a fresh start the launching Intent's extras are read with the same keys as
        // onSaveInstanceState, so a caller can pass buildsch_pos and cdi_location_id.
        if (state == null) {
            Intent it = getIntent();
            state = it.getExtras();
        }
        // The default_task_pos preference is used only when there is neither saved state nor
        // extras; changeTask writes it.
        if (state != null) {
            buildsch_pos = state.getInt("buildsch_pos", 0);
            cdiLocationId = state.getInt("cdi_location_id", -1);
        } else {
            //load from preferences
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            buildsch_pos = prefs.getInt("default_task_pos", 0);
        }

        // The location preference is stored as a string and parsed, defaulting to "1"; a
        // non-numeric value throws NumberFormatException here.
        if (cdiLocationId == -1) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            cdiLocationId = Integer.parseInt(prefs.getString("cdi_location_id", "1"));
        }
        // requests use the restored location too, not only the label
        sch_cdi_location_id = Integer.toString(cdiLocationId);

        if (buildschLabels == null) {
            buildschLabels = getResources().getStringArray(R.array.build_schedulers);
            buildschValues = getResources().getStringArray(R.array.build_schedulers_rest);
            cdiLocations = getResources().getStringArray(R.array.cdi_locations);
        }

        // An out-of-range position falls back to 1, not 0. For example, a saved 7 with 5 task
        // values becomes 1.
        if (buildsch_pos >= buildschValues.length) buildsch_pos = 1;

        task = buildschValues[buildsch_pos];

        pager = (ViewPager) findViewById(R.id.pager);

        // Keeps up to five pages on each side of the current one alive.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(new CDIBuildSchPagerAdapter(getSupportFragmentManager()));

        binding.fab.setImageResource(R.drawable.qrcode_scan);
        binding.fab.setVisibility(View.VISIBLE);

        // pageWidth of 1 means one full-width page, so the container takes the page background
        // color.
        if (pageWidth == 1) {
            binding.container.setBackgroundColor(bgColors[0]);
        }

        View decorView = binding.frame;
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        updateToolBar();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed here and added again in onResume, so it is only attached while
        // the activity is in the foreground.
        pager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pager.addOnPageChangeListener(pageChangeListener);

        // Runs on every return to the foreground, so cached data is shown again and a stale cache
        // starts a sync.
        loadScheduler();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) { }
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        public void onPageSelected(int position) {
        }
    };


    /**
     * Builds a new SchedulerDayFragment for each position. getItemPosition returns POSITION_NONE,
     * so notifyDataSetChanged in loadScheduler rebuilds every page with the new task color and
     * data.
     */
    public class CDIBuildSchPagerAdapter extends FragmentPagerAdapter {
        public CDIBuildSchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The color depends on task_id, which loadScheduler sets from the JSON before it
            // notifies the adapter.
            int colorIndex = SchedulerTasks.getColorIndex(Integer.parseInt(task_id));
            SchedulerDayFragment f = SchedulerDayFragment.newInstance(position, tintColors[colorIndex], bgColors[0]);
            f.task = buildschValues[buildsch_pos];

            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * One page per entry in "days". With no data, or with no "days" array, it is one page; an
         * empty array gives 0, and loadScheduler then hides the pager.
         */
        @Override
        public int getCount() {
            int cnt = 1;

            if (myJsonData == null) return cnt;

            try {
                cnt = myJsonData.getJSONArray("days").length();
            } catch(JSONException e) {
                // fall back to a single page
            }

            return cnt;
        }

        /**
         * Widens pages when they would not fill the screen. With pageWidth 0.3 and 2 days, 0.6 <
         * 1, so each page is 0.5; with 4 days, 1.2 ≥ 1, so each page stays at 0.3.
         */
        @Override
        public float getPageWidth(int position)
        {
            int count = getCount();

            if (count==1) return 1.0f;

            if (pageWidth * count < 1.0f) {
                return (float) (1.0 / count);
            }
            return pageWidth;
        }
    }

    /**
     * Gives the toolbar and the floating button the dark status color of the current task.
     */
    protected void updateUI(int colorIndex) {
        Toolbar tb = (Toolbar) findViewById(R.id.sch_toolbar);
        tb.setBackgroundColor(statusColors[colorIndex]);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setBackgroundTintList(ColorStateList.valueOf(statusColors[colorIndex]));
        fab.setRippleColor(statusColors[colorIndex]);
    }

    /**
     * Shared by all three pickers; cancel only hides the dialog.
     */
    MaterialDialog.SingleButtonCallback cancelCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            dialog.hide();
        }
    };

    /**
     * The chosen index from build_schedulers is used directly into buildschValues, so the two
     * resource arrays must stay in the same order.
     */
    public void onTaskPick(View v) {
        new MaterialDialog.Builder(this)
                .items(R.array.build_schedulers)
                .itemsCallback(new MaterialDialog.ListCallback() {
                                   @Override
                                   public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                       buildsch_pos = which;
                                       changeTask(buildschValues[which]);
                                   }
                               }
                )
                .negativeText("cancel")
                .onNegative(cancelCallback)
                .show();
    }

    /**
     * The list index is used both as the label index and as the location id sent to the server, so
     * the order of cdi_locations decides which id each entry sends.
     */
    public void onFilterPick(View v) {
        new MaterialDialog.Builder(this)
                .items(R.array.cdi_locations)
                .itemsCallback(new MaterialDialog.ListCallback() {
                                   @Override
                                   public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                       cdiLocationId = which;
                                       changeCDILocation(Integer.toString(which));
                                   }
                               }
                )
                .negativeText("cancel")
                .onNegative(cancelCallback)
                .show();
    }

    /**
     * Lists the labels of the "options" array in order; the chosen index picks the matching option
     * in changeShipper.
     */
    public void onShipperPick(View v) {
        new MaterialDialog.Builder(this)
                .items(getShipperNames())
                .itemsCallback(new MaterialDialog.ListCallback() {
                                   @Override
                                   public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                       changeShipper(which);
                                   }
                               }
                )
                .negativeText("cancel")
                .onNegative(cancelCallback)
                .show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads back the position and location; it rebuilds task from buildsch_pos.
        outState.putInt("buildsch_pos", buildsch_pos);
        outState.putInt("cdi_location_id", cdiLocationId);
        outState.putString("task", task);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the task and location labels and the colors. In "loading" mode the shipper label comes
     * from the option whose value equals shipping_co_id, and the loading toolbar is shown only
     * when "options" exists. A JSON error hides that toolbar, and any other task hides it as well.
     */
    protected void updateToolBar() {
        binding.taskLabel.setText(buildschLabels[buildsch_pos]);
        binding.filterLabel.setText(cdiLocations[cdiLocationId]);
        int colorIndex = SchedulerTasks.getColorIndex(Integer.parseInt(task_id));
        updateUI(colorIndex);

        if (isLoading()) {
            if (myJsonData != null) {
                try {
                    if (myJsonData.has("options")){
                        JSONArray opts = myJsonData.getJSONArray("options");
                        int count = opts.length();

                        for (int x = 0; x < count; x++) {
                            String value = opts.getJSONObject(x).getString("value");
                            if (shipping_co_id.equals(value)) {
                                binding.shipperLabel.setText(opts.getJSONObject(x).getString("label"));
                            }
                        }
                        binding.loadingToolbar.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "updateToolBar: "+ e.toString());
                    binding.loadingToolbar.setVisibility(View.GONE);
                }
            }
        } else {
            binding.loadingToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the option labels in order; a JSON error gives an empty array.
     */
    public String[] getShipperNames() {
        String[] names = {};
        try {
            JSONArray opts = myJsonData.optJSONArray("options");
            int count = opts.length();
            names = new String[opts.length()];
            for (int x = 0; x < count; x++) {
                names[x] = opts.getJSONObject(x).getString("label");
            }
        } catch (JSONException e) {
            return new String[0];
        }
        return names;
    }

    @Override
    public void cdiRefresh() {
        refreshScheduler();
    }

    @Override
    protected void onSync() {
        super.onSync();
        hideRESTLoading();
        loadScheduler();
    }

    public void loadScheduler() {
        loadScheduler(false);
    }

    /**
     * If the store has no data for this task, or force is true, it starts a sync, shows the
     * loading view and returns with myJsonData unchanged. Otherwise it shows the cached data and,
     * when needSync(2L) reports stale data, syncs in the background while that data stays on
     * screen.
     */
    public void loadScheduler(Boolean force) {
        if (!scheduler.loadById(task) || force) {
            refreshScheduler();
            Log.d("loadScheduler", "Data is missing, starting sync.");
            updateToolBar();
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.pager.setVisibility(View.GONE);
            binding.emptyMessage.setVisibility(View.GONE);
            return;
        }

        binding.loadingView.setVisibility(View.GONE);
        myJsonData = scheduler.jsonData;
        try {
            task_id = myJsonData.getString("task_id");
            shipping_co_id = myJsonData.getString("shipping_co_id");
            // Must come after task_id is set, because the rebuilt pages take their color from it.
            pager.getAdapter().notifyDataSetChanged();
            updateToolBar();
            // An empty "days" array shows the empty message; the shipper hint inside it is visible
            // only in "loading" mode.
            if (myJsonData.getJSONArray("days").length() == 0) {
                binding.pager.setVisibility(View.GONE);
                binding.emptyMessage.setVisibility(View.VISIBLE);
                binding.shipperEmpty.setVisibility(isLoading() ? View.VISIBLE : View.GONE);
            } else {
                binding.pager.setVisibility(View.VISIBLE);
                binding.emptyMessage.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // After a parse or null error, the staleness check below still runs.
            onError(e);
        } catch (NullPointerException e) {
            onError(e);
        }

        if (scheduler.needSync(2L)) {
            refreshScheduler();
            Log.d("loadScheduler", "Data is old, starting sync.");
        }
    }

    /**
     * The "loading" task switches to truck-loading mode: another request method, a shipper option,
     * a Load barcode action and a curb load on start.
     */
    public boolean isLoading() {
        return task.equals("loading");
    }


    /**
     * Requests the schedule for the current location and task. Only in "loading" mode are the
     * shipper and params added, and m selects "truck_loading" instead of "buildsch_json".
     */
    public void refreshScheduler() {
        Bundle b = new Bundle();
        b.putString("options[cdi_location_id]", sch_cdi_location_id);
        b.putString("options[task]", task);
        if (isLoading()) {
            b.putString("options[shipping_co_id]", shipping_co_id);
            b.putString("params", "1");
        }
        b.putString("m", isLoading() ? "truck_loading" : "buildsch_json");
        scheduler.startSyncService(b);
        showRESTLoading();
    }

    /**
     * Callers set buildsch_pos first, since it is the value saved as default_task_pos. The reload
     * is not forced, so cached data for the new task is shown if present.
     */
    public void changeTask(String newTask) {
        task = newTask;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("default_task_pos", buildsch_pos);
        editor.apply();
        loadScheduler();
    }

    /**
     * position indexes "options" in the order getShipperNames listed them; the reload is forced so
     * the server sends data for the new shipper.
     */
    public void changeShipper(int position) {
        try {
            JSONArray opts = myJsonData.getJSONArray("options");
            shipping_co_id = opts.getJSONObject(position).getString("value");
            loadScheduler(true);
        } catch (JSONException e) {
            Log.d(TAG, "changeShipper: " + e.toString());
            cdiErrorToast("Error Changing Shipper");
        }
    }

    /**
     * Changes only the id sent in requests; onFilterPick sets cdiLocationId for the label.
     */
    public void changeCDILocation(String newId) {
        sch_cdi_location_id = newId;
        loadScheduler(true);
    }

    /**
     * Posts the action for the current task, along with the barcode held by cdiUser. A reply whose
     * opt is "get" reloads without forcing, and the reply's msg is always shown.
     */
    public void taskAction(String opt) {
        Multimap b = new Multimap();
        b.add("options[cdi_location_id]", sch_cdi_location_id);
        b.add("options[task]", task);
        b.add("params[task_id]", task_id);
        b.add("params[opt]", opt);
        b.add("params[tracker_curb_code]", cdiUser.cdiBarCode.barcode);
        showRESTLoading();
        scheduler.postTask(b, new FutureCallback<JSONObject>() {
                        @Override
                        public void onCompleted(Exception e, JSONObject result) {
                            if (result.optString("opt", "error").equals("get")) {
                                loadScheduler();
                            }
                            hideRESTLoading();
                            cdiInfoToast(result.optString("msg", "Error on task action"));
                        }
                    }
        );
    }

    /**
     * A reply with opt "loading" shows the result. Any other reply, a failed request included,
     * shows its msg or the failure message. Errors are appended one per line under it.
     */
    public void loadCurb() {
        showRESTLoading();
        scheduler.loadCurb(shipping_co_id, cdiUser.cdiBarCode.barcode, new FutureCallback<JSONObject>() {
                        @Override
                        public void onCompleted(Exception e, JSONObject result) {
                            hideRESTLoading();
                            String opt = result.optString("opt", "error");
                            if (opt.equals("loading")) {
                                if (result.optBoolean("result", false)) {
                                    cdiInfoToast("Curb Loaded!");
                                    // Forced, so the loaded curb appears from fresh server data
                                    // and not from the cache.
                                    loadScheduler(true);
                                } else {
                                    String msg = "Curb Load Failed!";
                                    JSONArray errors = result.optJSONArray("errors");
                                    if (errors != null) {
                                        int count = errors.length();
                                        for (int x = 0; x < count; x++) {
                                            msg+= '\n' + errors.optString(x);
                                        }
                                    }
                                    cdiErrorToast(msg);
                                }
                            } else {
                                cdiErrorToast(result.optString("msg", "Curb Load Failed!"));
                            }
                        }
                    }
        );
    }

    /**
     * Action numbers are positions in barcodeDlgOptions: 3 is Start, or Load in "loading" mode, 4
     * is Stop and 5 is Complete. Other positions, such as 0 to 2, go to the superclass.
     */
    @Override
    public Boolean barcodeDlgResult(int action) {
        switch (action) {
            case 3: //start
                if (isLoading()) {
                    loadCurb();
                } else {
                    if (!task.isEmpty()) {
                        taskAction("start");
                    }
                }
                break;
            case 4: //stop
                if (!task.isEmpty()) {
                    taskAction("stop");
                }
                break;
            case 5: //complete
                taskAction("complete");
                break;
            default:
                return super.barcodeDlgResult(action);
        }
        return true;
    }


    @Override
    public CharSequence[] barcodeDlgOptions() {
        // "master" offers only the first three entries, so actions 3 to 5 are not listed for it.
        if(task.equals("master")) {
            CharSequence[] options = {
                "Take Curb Photos", "View Order", "View Item"
            };
            return options;
        } else if (isLoading()) {
            CharSequence[] options = {
                "Take Curb Photos", "View Order", "View Item", "Load"
            };
            return options;
        } else {
            CharSequence[] options = {
                "Take Curb Photos", "View Order", "View Item", "Start", "Stop", "Complete"
            };
            return options;
        }
    }

    /**
     * Finds the page by the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter
     * gives its fragments; null if that page has not been created yet.
     */
    public SchedulerDayFragment getCurrentFragment() {
        return (SchedulerDayFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    @Override
    public void showRESTLoading() {
        // Only the visible page shows the spinner; nothing happens when it does not exist yet.
        SchedulerDayFragment f = getCurrentFragment();
        if (f != null) {
            f.showRESTLoading();
        }
    }

    public void onFabClick(View v) {
        startCodeScanner();
    }

}
