/*
 * Shows one order's details. getNewData creates the Order model once, using the host activity's
 * database and user. It then loads the record by myId and passes the record's JSON to a new
 * OrderView bound to the layout. onSync reloads the same record after a sync, repeats the binding
 * and then hides the loading indicator. getNewData must run before onSync, because onSync reads
 * the order field that getNewData creates. The three colour getters and getCDITitle supply this
 * page's theme and title.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.CdiOrderDetailsBinding;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.Order;
import com.cyvivia.cdiaapp.viewmodel.OrderView;

public class OrderDetailsFragment extends CDIFragment implements CDIActivity.ThemedFragment {
    CdiOrderDetailsBinding binding;
    OrderView orderView;
    Order order = null;

    /**
     * The tracker id goes into the arguments bundle under CDIDataSync.MY_ID, so it survives when
     * the framework re-creates the fragment.
     */
    public static OrderDetailsFragment newInstance(String tracker_id) {
        OrderDetailsFragment f = new OrderDetailsFragment();
        Bundle args = new Bundle();
        args.putString(CDIDataSync.MY_ID, tracker_id);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cdi_order_details, container, false);

        binding = DataBindingUtil.bind(v);

        return v;
    }


    /**
     * Builds a new OrderView from the order's current JSON on every call, so the page shows the
     * latest load; the null check covers data that arrives before onCreateView has bound the
     * layout.
     */
    public void setDetails(View v) {
        if (binding != null) {
            orderView = new OrderView(order.jsonData);
            binding.setOrder(orderView);
            // Contact name and phone are written straight to their views as well as being set
            // through the binding variable.
            binding.contactName.setText(orderView.getContactName());
            binding.contactPhone.setText(orderView.getContactPhone());
        }
    }

    @Override protected void onSync() {
        Log.d("Order", "onSync, setting views.");
        // A failed reload keeps the views as they were, but the loading indicator is hidden either
        // way.
        if (order.loadById(myId)) {
            setDetails(null);
        }
        hideRESTLoading();
    }

    @Override public void getNewData() {
        if (order == null) {
            // Created once and reused by later calls and by onSync.
            order = new Order(cdiActivity, cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);
        }
        if (order.loadById(myId)) {
            setDetails(null);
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

    @Override public String getCDITitle() { return "Details"; }
}
