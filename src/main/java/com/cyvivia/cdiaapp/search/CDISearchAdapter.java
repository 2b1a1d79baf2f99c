/*
 * A list adapter for autocomplete rows fetched from a server typeahead endpoint. postSearch sends
 * the term, a format flag and the page index to apiUri plus searchType through MyCDI. On success,
 * loadRows replaces or appends rows and refreshes the list. getView shows each row's label with an
 * icon picked from the prefix of its value. NoFilter hands the current rows back unchanged, so the
 * widget shows the server's results exactly as they came.
 */
package com.cyvivia.cdiaapp.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.MyCDI;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CDISearchAdapter extends BaseAdapter implements Filterable {
    protected MyCDI myCDI;
    protected LayoutInflater inflater;
    protected Resources resources;
    /**
     * Starts empty rather than null, so getCount and getItem work before any search returns.
     */
    protected JSONArray rows = new JSONArray();
    /**
     * Page index sent with each search; 0 replaces the rows, anything higher appends to them in
     * loadRows.
     */
    protected int searchIndex = 0;
    protected String searchTxt;
    /**
     * Taken from the response's total_count; getCount uses the loaded rows, not this total.
     */
    protected int totalRows = 0;
    protected String apiUri = "";
    protected String searchType = "omni";
    protected NoFilter filter =  new NoFilter();
    protected boolean hideIcon = false;
    private static final String TAG = "CDISearchAdapter";

    public CDISearchAdapter(MyCDI myCDI) {
        this.myCDI = myCDI;
        apiUri = "/api/typeahead/";
        inflater = (LayoutInflater) myCDI.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resources = myCDI.getContext().getResources();
    }

    public Future<String> postSearch(String text) {
        // An empty search type sends nothing and returns null instead of a Future.
        if(this.searchType.isEmpty()) {
            return null;
        }
        this.searchTxt = text;
        Multimap args = new Multimap();
        args.add("term", searchTxt);
        args.add("format", "1");
        args.add("search_index", Integer.toString(searchIndex));
        Log.d(TAG, "postSearch: " + text);
        // The request path is the base URI plus the type; with the defaults it becomes
        // "/api/typeahead/omni".
        return myCDI.postWithCallback(apiUri + searchType, args, new FutureCallback<JSONObject>() {
            @Override
            public void onCompleted(Exception e, JSONObject data) {
                // On failure the current rows stay as they were and nothing is logged.
                if (e == null) {
                    loadRows(data);
                    Log.d(TAG, data.toString());
                }
            }
        });
    }

    public void loadRows(JSONObject data) {
        try {
            String opt = data.getString("opt");
            // Responses with any other "opt" value are ignored, and a missing "opt", "rows" or
            // "total_count" throws and is only logged.
            if (opt.equals("report") || opt.equals("typeahead") || opt.equals("search")) {
                // A non-zero search index appends the next page to the current rows
                rows = searchIndex == 0 ? data.getJSONArray("rows") : concatArray(rows, data.getJSONArray("rows"));
                totalRows = data.getInt("total_count");
                this.notifyDataSetChanged();
            }
        } catch (JSONException ex) {
            Log.d(TAG, ex.toString());
        }
    }

    /**
     * Copies every element of each array, in order, into a new array. Example: 2 existing rows and
     * 3 new rows give 5, with the old ones first.
     */
    private JSONArray concatArray(JSONArray... arrs)
            throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONArray arr : arrs) {
            for (int i = 0; i < arr.length(); i++) {
                result.put(arr.get(i));
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return (rows == null) ? 0 : rows.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null for an out-of-range position or a non-object entry, not an
        // exception.
        return rows.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // A new row view is inflated only when there is none to reuse; its ViewHolder is stored in
        // the tag for later calls.
        if (vi == null) {
            vi = inflater.inflate(R.layout.cdi_autocomplete_item, parent, false);
            holder = new ViewHolder(vi);
            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
        }

        try {
            // A row without "label" or "value" throws and skips the rest, so a reused view keeps
            // the text and icon it showed before.
            JSONObject row = rows.getJSONObject(position);
            holder.labelView.setText(row.getString("label"));
            String value = row.getString("value");
            if(hideIcon) {
                holder.imageView.setVisibility(View.GONE);
            } else {

                // The icon depends on the value's path prefix. Example: "/quote/12" gets the cash
                // icon, and a value matching none of the prefixes gets the pencil.
                if (value.startsWith("/tracker")) {
                    Drawable icon = resources.getDrawable(R.drawable.truck);
                    holder.imageView.setImageDrawable(icon);

                } else if (value.startsWith("/quote")) {
                    Drawable icon = resources.getDrawable(R.drawable.cash_usd);
                    holder.imageView.setImageDrawable(icon);

                } else if (value.startsWith("/user") || value.startsWith("/company")) {
                    Drawable icon = resources.getDrawable(R.drawable.account);
                    holder.imageView.setImageDrawable(icon);

                } else {
                    Drawable icon = resources.getDrawable(R.drawable.pencil);
                    holder.imageView.setImageDrawable(icon);
                }
            }
            vi.setContentDescription("Search Row " + position);

        } catch (JSONException e) {
            // should not occur
        }
        return vi;
    }


    @Override
    public Filter getFilter() {
        Log.d(TAG, "returning filter");
        return filter;
    }

    // Passes the server results through unchanged
    class NoFilter extends Filter {
        /**
         * The framework's Filter runs this off the UI thread; it only reports the current rows and
         * their count.
         */
        protected FilterResults performFiltering(CharSequence text) {
            FilterResults results = new FilterResults();
            synchronized (this) {
                results.count = rows.length();
                results.values = rows;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence text, FilterResults results) {

        }
    }


    /**
     * Holds the icon and label views so they are found only once per inflated row.
     */
    static class ViewHolder {
        TextView labelView;
        ImageView imageView;

        public ViewHolder(View base) {
            this.imageView = (ImageView) base.findViewById(R.id.cdi_icon);
            this.labelView = (TextView) base.findViewById(R.id.cdi_label);
        }
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setApiUri(String apiUri) {
        this.apiUri = apiUri;
    }

    public String getApiUri() {
        return apiUri;
    }

    public boolean isHideIcon() {
        return hideIcon;
    }

    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
    }
}
