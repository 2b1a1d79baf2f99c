/*
 * Flattens one day's JSON into a single list: a header row first, then each tracker followed by
 * its curbs. Each row's view type is the layout resource chosen from the keys that row has, and
 * onCreateViewHolder inflates that layout directly. Tracker rows use a tinted order card, curb
 * rows use a clickable item card, and the header shows the day's "scheduled_ship" value.
 */
package com.cyvivia.cdiaapp.scheduler;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.CdiListHeaderBinding;
import com.cyvivia.cdiaapp.databinding.CdiSchedulerCardBinding;
import com.cyvivia.cdiaapp.databinding.CdiSchedulerItemBinding;
import com.cyvivia.cdiaapp.viewmodel.OrderItemView;
import com.cyvivia.cdiaapp.viewmodel.OrderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchedulerDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected JSONObject day = null;
    protected int tintColor = 0;
    protected View.OnClickListener itemOnClickListener;
    protected boolean showShipping;
    /**
     * Index 0 is always the empty header object; it is rebuilt by the constructor and by setData.
     */
    protected ArrayList<JSONObject> rows;

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        CdiSchedulerCardBinding binding;

        /**
         * The card background is set once, when the holder is created.
         */
        public OrderViewHolder(View v, int c) {
            super(v);
            binding = DataBindingUtil.bind(v);
            binding.cardView.setCardBackgroundColor(c);
        }

        public void bindJsonData(JSONObject obj, boolean showShipping) {
            binding.setOrder( new OrderView(obj) );
            binding.setShowShipping(showShipping);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        CdiSchedulerItemBinding binding;

        public ItemViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
        }

        public void bindJsonData(JSONObject obj) {
            binding.setItem( new OrderItemView(obj) );
            // The barcode is stored as the card's tag, so the one shared click listener can tell
            // which curb was tapped.
            binding.cardView.setTag(obj.optString("barcode"));
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        CdiListHeaderBinding binding;

        public HeaderViewHolder(View v, int c) {
            super(v);
            binding = DataBindingUtil.bind(v);
            binding.cdiListHeader.setTextColor(c);
            binding.cdiListHeader.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }


    public SchedulerDayAdapter(JSONObject day, boolean showShipping, int tintColor, View.OnClickListener onClick) {
        this.day = day;
        this.showShipping = showShipping;
        itemOnClickListener = onClick;
        this.tintColor = tintColor;
        buildRows();
    }

    /**
     * Tint is applied only in holder constructors, so this affects only holders created later.
     */
    public void setTintColor(int c) {
        this.tintColor = c;
    }

    /**
     * Rebuilds rows without notifying; callers must call notifyDataSetChanged themselves.
     */
    public void setData(JSONObject day, boolean showShipping) {
        this.day = day;
        this.showShipping = showShipping;
        buildRows();
    }

    /**
     * Example: trackers [A with curbs A1 and A2, B with no curbs] give rows header, A, A1, A2, B,
     * five in all. It needs "trackers" and, in each tracker, "curbs".
     */
    public void buildRows() {
        rows = new ArrayList<>();
        // empty row for the header
        rows.add(new JSONObject());
        JSONArray trackers = day.optJSONArray("trackers");
        int count = trackers.length();
        for(int x = 0; x < count; x++) {
            JSONObject tracker = trackers.optJSONObject(x);
            rows.add(tracker);
            JSONArray curbs = tracker.optJSONArray("curbs");
            for(int y = 0; y < curbs.length(); y++) {
                rows.add(curbs.optJSONObject(y));
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        RecyclerView.ViewHolder vh;

        if (viewType == R.layout.cdi_scheduler_card) {
            vh = new OrderViewHolder(v, tintColor);
        } else if (viewType == R.layout.cdi_scheduler_item) {
            vh = new ItemViewHolder(v);
            // The listener is attached once per item holder and then reused as rows are rebound.
            if (itemOnClickListener != null) {
                ((ItemViewHolder) vh).binding.cardView.setOnClickListener(itemOnClickListener);
            }
        } else {
            vh = new HeaderViewHolder(v, tintColor);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == R.layout.cdi_scheduler_card) {
            ((OrderViewHolder) holder).bindJsonData(rows.get(position), showShipping);
        } else if (holder.getItemViewType() == R.layout.cdi_scheduler_item) {
            ((ItemViewHolder) holder).bindJsonData(rows.get(position));
        } else if (holder.getItemViewType() == R.layout.cdi_list_header) {
            ((HeaderViewHolder) holder).binding.setHeader(day.optString("scheduled_ship", ""));
        }
    }

    /**
     * "curbs" is checked first, so a row with both keys becomes a card; the empty header object
     * matches neither key.
     */
    @Override
    public int getItemViewType(int position) {
        JSONObject item = rows.get(position);
        if(item.has("curbs")) {
            return R.layout.cdi_scheduler_card;
        } else if(item.has("tracker_invoice_id")) {
            return R.layout.cdi_scheduler_item;
        } else {
            return R.layout.cdi_list_header;
        }
    }

    @Override
    public int getItemCount() {
        // Zero until buildRows has run.
        if (rows == null) return 0;
        return rows.size();
    }
}
