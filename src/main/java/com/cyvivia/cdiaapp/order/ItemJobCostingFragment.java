/*
 * Lists an order item's labor entries, one row each, and lets the user uncomplete a completed task
 * after confirming. loadRows takes the rows from jobcost.labor in the item's JSON after getNewData
 * or onSync finds the item by myId. It then tells the list adapter to redraw. setRowData fills one
 * row by index. Each row's action button carries its index as a tag, which onClick maps back to
 * the tracker_task_id that OrderItem.unCompleteTask receives.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIListFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.OrderItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemJobCostingFragment extends CDIListFragment
        implements View.OnClickListener, CDIActivity.ThemedFragment {

    OrderItem orderItem = null;

    /**
     * This factory method creates a new ItemJobCostingFragment and sets the args (for SyncService to read).
     *
     * @param item_id
     * @return the new fragment
     */
    public static ItemJobCostingFragment newInstance(String item_id){
        ItemJobCostingFragment f = new ItemJobCostingFragment();
        Bundle args = new Bundle();

        args.putString(CDIDataSync.MY_ID, item_id);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOnStart = false;

        // getView can be null at this point, so the list header is hidden only when a view exists.
        if(getView() != null) {
            TextView header = (TextView) getView().findViewById(R.id.cdi_list_header);
            header.setVisibility(View.GONE);
        }

        // Each row uses this layout, which must contain jc_labor_desc and curb_action, the two
        // views setRowData looks up.
        row_layout = R.layout.cdi_item_labor_row;
    }

    @Override
    protected void setRowData(int index, View v){

        try {
            JSONObject row = rows.getJSONObject(index);
            // Example: task Weld, employee E1, duration 30 and taskdate Monday give "Weld (E1) 30
            // mins on Monday". Any missing key throws before the text is set, and onError is
            // called.
            String label = String.format("%s (%s) %s mins on %s", row.getString("task"), row.getString("employee"), row.getString("duration"), row.getString("taskdate"));
            ((TextView)v.findViewById(R.id.jc_labor_desc)).setText(label);

            ImageButton uncompleteButton = (ImageButton)v.findViewById(R.id.curb_action);
            uncompleteButton.setOnClickListener(this);
            // The stored index lets onClick find the row again. INVISIBLE, unlike GONE, keeps the
            // button's space, so rows line up whether or not the action shows.
            uncompleteButton.setTag(Integer.valueOf(index));
            uncompleteButton.setVisibility(row.getBoolean("complete") ? View.VISIBLE : View.INVISIBLE);

        }catch (JSONException e){onError(e);}
    }

    /**
     * unCompleteTaskDlg - shows a dialog confirming that a completed task should be uncompleted
     *
     * @param tracker_task_id - the task to uncomplete
     */
    public void unCompleteTaskDlg(final String tracker_task_id){

        // Captured because, inside the anonymous callback, this refers to the callback rather than
        // the fragment.
        final ItemJobCostingFragment f = this;
        MaterialDialog d = new MaterialDialog.Builder(cdiActivity)
                .title("Uncomplete Task?")
                .positiveText("Ok")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        f.showRESTLoading();
                        // Nothing here hides the loading indicator. In this class only onSync
                        // does, and only when the item loads.
                        orderItem.unCompleteTask(tracker_task_id);
                    }
                }).build();
        d.show();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()){
                case R.id.curb_action:
                    // The tag is the Integer index set in setRowData. It is looked up in whatever
                    // rows array is current at click time.
                    JSONObject row = rows.getJSONObject((Integer)v.getTag());
                    unCompleteTaskDlg(row.getString("tracker_task_id"));
                    break;
            }
        }catch (JSONException e){onError(e);}
    }

    @Override
    protected void onSync() {
        Log.d("OrderItem", "onSync, setting views.");
        if(orderItem.loadById(myId)) {
            loadRows();
            hideRESTLoading();
        }
    }

    protected void loadRows(){
        try{
            // A missing jobcost or labor key only prints the stack trace and leaves the old rows
            // and the list unchanged.
            rows = orderItem.jsonData.getJSONObject("jobcost").getJSONArray("labor");
            ((CDIListFragment.CDIListAdapter)lv.getAdapter()).notifyDataSetChanged();
        }catch (JSONException e){e.printStackTrace();}
    }

    @Override
    public void getNewData() {
        if(orderItem == null)
            orderItem =  new OrderItem(cdiActivity, cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);

        // If the item is not found, rows keep their earlier value and the list is not refreshed.
        if(orderItem.loadById(myId))
            loadRows();

    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.cdi_default);
    }

    @Override
    public int getToolbarColor() {
        return getResources().getColor(R.color.cdi_blue);
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.cdi_blue_dark);
    }

    @Override
    public String getCDITitle() {
        return "Job Costing";
    }

}
