/*
 * Shows a ListView inside an inflated layout and feeds it through an inner adapter that takes its
 * row count from getNumRows and fills each row view in setRowData. onCreateView inflates
 * getLayoutID, finds the list, installs the adapter through setCDIAdapter, and then registers the
 * fragment as the item click listener. Row content and click handling do nothing here, because
 * setRowData and onItemClick have empty bodies that a subclass overrides.
 */
package com.cyvivia.cdiaapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.json.JSONArray;

@Deprecated
public class CDIListFragment extends CDIFragment implements AdapterView.OnItemClickListener {

    protected JSONArray rows = null;
    protected ListView lv = null;

    /**
     * Must hold a layout resource before the list has any rows, since getView inflates it for
     * every new row view.
     */
    protected int row_layout = 0;
    protected Boolean loadOnStart = true;

    public CDIListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutID(), container, false);
        lv = (ListView) rootView.findViewById(R.id.cdi_search_list);
       setCDIAdapter();
        lv.setOnItemClickListener(this);
        return rootView;
    }

    protected void setCDIAdapter() {
        lv.setAdapter(new CDIListAdapter());
    }


    public class CDIListAdapter extends BaseAdapter {

        protected CDIListAdapter() {
        }

        @Override
        public int getCount() {
           return getNumRows();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView hands back recycled rows, so a layout is inflated only when none is
            // offered. setRowData must therefore reset every field it sets, or old values will
            // show in reused rows.
            if (convertView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                convertView = inflater.inflate(row_layout, parent, false);
            }

            setRowData(position, convertView);

            return convertView;
        }

    }

    protected int getNumRows() {
        // Rows that are still null count as zero, so the list stays empty until data is loaded.
        return (rows == null) ? 0 : rows.length();
    }

    protected void setRowData(int position, View convertView) {

    }

    public int getLayoutID(){
        return R.layout.cdi_list_w_progress;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
