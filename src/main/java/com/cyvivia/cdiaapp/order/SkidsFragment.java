/*
 * getNewData creates the OrderSkids model once and loads it by myId. loadRows then points rows at
 * the record's "skids" array and redraws the list. onSync repeats the load after a sync and hides
 * the loading indicator only when the reload succeeds. onActivityCreated hides the list header and
 * selects the skid row layout. setRowData fills each row from the entry at its position in rows. A
 * JSON error in either path is passed to onError.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIListFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.OrderSkids;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the skids of one order. Each row shows the skid's dimensions, weight, class and the
 * items packed on it.
 */
public class SkidsFragment extends CDIListFragment implements CDIActivity.ThemedFragment {

    OrderSkids orderSkids = null;

    public static SkidsFragment newInstance(String tracker_id) {
        SkidsFragment f = new SkidsFragment();
        Bundle args = new Bundle();
        args.putString(CDIDataSync.MY_ID, tracker_id);
        f.setArguments(args);
        return f;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so getView returns the inflated list here.
        getView().findViewById(R.id.cdi_list_header).setVisibility(View.GONE);

        row_layout = R.layout.cdi_order_skid_row;
    }

    @Override protected void setRowData(int pos, View row) {
        try {
            JSONObject skid = rows.getJSONObject(pos);

            // For example, a length of "48", a width of "40" and a height of "36" give "48x40x36".
            String size = skid.getString("skid_length") + "x" + skid.getString("skid_width") + "x" + skid.getString("skid_height");

            ((TextView) row.findViewById(R.id.tracker_skid_id)).setText(skid.getString("tracker_skid_id"));
            ((TextView) row.findViewById(R.id.skid_length)).setText(size);
            ((TextView) row.findViewById(R.id.skid_weight)).setText(skid.getString("skid_weight"));
            ((TextView) row.findViewById(R.id.skid_class)).setText(skid.getString("skid_class"));

            CBHolder holder = new CBHolder();
            // The holder takes the skid's id here; the loop below sets its invoice id from each
            // item in turn, so the last item's value remains.
            holder.tracker_skid_id = skid.getString("tracker_skid_id");

            JSONArray curbs = skid.getJSONArray("curbs");
            TextView skidded_list = row.findViewById(R.id.skidded_curbs);
            // Cleared first so the appends start from empty; every item line begins with a
            // newline, so the text opens with one.
            skidded_list.setText("");

            int len = curbs.length();
            for(int i = 0; i < len; i++) {
                // From here on, skid holds the current item and no longer the skid row.
                skid = curbs.getJSONObject(i);

                // An item with line "3" and nomenclature "Curb" adds "\n3: Curb".
                skidded_list.append("\n" + skid.getString("line") + ": " + skid.getString("nomenclature"));

                holder.tracker_invoice_id = skid.getString("tracker_invoice_id");
            }
        } catch (JSONException e) {
            // A JSONException midway keeps the fields already set on this row and reports the
            // error.
            onError(e);
        }
    }

    public void loadRows() {
        try {
            rows = orderSkids.jsonData.getJSONArray("skids");

            // An empty array still redraws the list; the toast only tells the user why the list is
            // blank.
            if (rows.length() == 0)
                cdiActivity.simpleToast("No skids for this order.");

            ((CDIListAdapter) lv.getAdapter()).notifyDataSetChanged();
        } catch (JSONException e) {
            // A missing or non-array "skids" clears rows, so the list does not keep the previous
            // order's data.
            rows = null;
            onError(e);
        }
    }

    @Override protected void onSync() {
        if (orderSkids.loadById(myId)) {
            loadRows();
            hideRESTLoading();
        }
    }

    @Override public void getNewData() {
        if (orderSkids == null) {
            orderSkids = new OrderSkids(cdiActivity, cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);
        }
        if (orderSkids.loadById(myId)) {
            loadRows();
        }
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

    @Override public String getCDITitle() { return "Skids"; }

    /**
     * Pairs a skid id with an invoice id and an optional checkbox; the strings default to empty
     * and the checkbox to null.
     */
    static class CBHolder {
        String tracker_invoice_id = "", tracker_skid_id = "";
        CheckBox cb = null;
    }
}
