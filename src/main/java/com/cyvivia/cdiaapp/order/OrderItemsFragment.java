/*
 * Lists one order's items. getNewData creates the Order model once, loads it by myId and points
 * the list's rows at the record's "curbs" array. It then tells the adapter to redraw. onSync
 * repeats this after a sync and hides the loading indicator only when the reload succeeds.
 * newInstance stores the tracker id and sets curbViewType to ORDER_ITEM.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.util.Log;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIListFragment;
import com.cyvivia.cdiaapp.ItemsFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.Order;

public class OrderItemsFragment extends ItemsFragment implements CDIActivity.ThemedFragment {
    Order order = null;

    public static OrderItemsFragment newInstance(String tracker_id) {
        OrderItemsFragment f = new OrderItemsFragment();
        Bundle args = new Bundle();
        args.putString(CDIDataSync.MY_ID, tracker_id);
        f.setArguments(args);
        f.curbViewType = ORDER_ITEM;
        return f;
    }

    @Override protected void onSync() {
        Log.d("Order", "onSync, setting views.");
        if (order.loadById(myId)) {
            // optJSONArray gives null when "curbs" is missing or is not an array, so rows can be
            // null after this line.
            rows = order.jsonData.optJSONArray("curbs");
            ((CDIListFragment.CDIListAdapter) lv.getAdapter()).notifyDataSetChanged();
            hideRESTLoading();
        }
    }

    @Override public void getNewData() {
        if (order == null) {
            // Created once; later calls reuse the same model and only reload it.
            order = new Order(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);
        }
        if (order.loadById(myId)) {
            rows = order.jsonData.optJSONArray("curbs");
            ((CDIListFragment.CDIListAdapter) lv.getAdapter()).notifyDataSetChanged();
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

    @Override public String getCDITitle() { return "Items"; }
}
