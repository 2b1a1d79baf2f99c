/*
 * Runs a search against the server and shows the results as a paged list, then opens or picks a
 * row when it is tapped. A submitted query goes to newSearch, which clears rows and the page index
 * and calls postSearch. postSearch posts the term, the format and the search index to apiUri plus
 * searchType and passes the JSON reply to loadRows. loadRows replaces or extends rows and keeps
 * the next index, and onScroll calls postSearch again near the end of the list while that index is
 * non-zero and no page is loading. rows, searchIndex, totalRows, searchType and selectionType
 * survive through the instance state bundle.
 */
package com.cyvivia.cdiaapp.search;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.cyvivia.cdiaapp.CDIListFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.MyCDI;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends CDIListFragment
        implements
        SearchView.OnQueryTextListener,
        AbsListView.OnScrollListener
{
    /**
     * Stores the arguments; on a fresh start onActivityCreated reads searchType, selectionType,
     * loadOnStart and searchTxt from them.
     */
    public static SearchFragment newInstance(Bundle args){
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Browser Search Vars
    String searchTxt = "";
    /**
     * Set in onCreateOptionsMenu; hideSoftkeys uses its window token, so it needs the menu to
     * exist first.
     */
    SearchView searchView;
    /**
     * Base path; postSearch appends searchType to it, giving /api/typeahead/omni by default.
     */
    String apiUri = "";
    String searchType = "omni";
    /**
     * Set when onScroll asks for the next page and cleared in loadRows, so only one page request
     * runs at a time.
     */
    Boolean showLoading = false;
    /**
     * INTENT opens the tapped row's value through the activity; PICKER hands the whole row back
     * through handlePick.
     */
    int selectionType = INTENT;
    public static int INTENT=2;
    public static int PICKER=1;
    /**
     * Sent as search_index, where 0 asks for the first page; loadRows then sets it from
     * more_index, and a value of 0 stops onScroll from paging.
     */
    protected int searchIndex = 0;
    int totalRows = 0;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // These defaults are set before any bundle is read, so a restored fragment has loadOnStart
        // false and does not search on its own.
        apiUri="/api/typeahead/";
        searchType = "omni";
        row_layout=R.layout.cdi_search_item;
        loadOnStart = false;
        if (savedInstanceState==null){
            searchType = getArguments().getString("searchType","omni");
            // A missing key gives 0, which matches neither INTENT nor PICKER, so onItemClick then
            // only calls the base handler.
            selectionType = getArguments().getInt("selectionType");
            loadOnStart = getArguments().getBoolean("loadOnStart",false);
            searchTxt = getArguments().getString("searchTxt","");
            // A non-empty test_search string resource replaces the argument text and forces a load
            // on start.
            String test_search = getString(R.string.test_search);
            if (!test_search.isEmpty()){
                searchTxt = test_search;
                loadOnStart = true;
            }
        }else{
            searchType = savedInstanceState.getString("searchType");
            selectionType = savedInstanceState.getInt("selectionType");
            searchIndex = savedInstanceState.getInt("searchIndex",0);
            totalRows = savedInstanceState.getInt("totalRows", 0);
            try {
                // Rows come back from the JSON text saved by onSaveInstanceState; if none was
                // saved, rows stays null and onStart does not search because loadOnStart is false.
                rows = savedInstanceState.getString("rows")!=null ? new JSONArray(savedInstanceState.getString("rows")) : null;
            } catch (JSONException e) {
                // An unreadable saved array resets both counters so paging begins again at the
                // first page.
                onError(e);
                totalRows=0;
                searchIndex=0;
            }
        }
        TextView header = (TextView) getView().findViewById(R.id.cdi_list_header);
        header.setVisibility(View.GONE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outstate){

        // With rows present, the paging position and both types are saved; without rows the index
        // is saved as 0 and the types are taken from the arguments.
        if (rows!=null){
            outstate.putString("rows",rows.toString());
            outstate.putInt("searchIndex",searchIndex);
            outstate.putInt("totalRows",totalRows);
            outstate.putString("searchType",searchType);
            outstate.putInt("selectionType",selectionType);
        }else{
            outstate.putInt("searchIndex",0);
            outstate.putInt("totalRows",totalRows);
            outstate.putString("searchType",getArguments().getString("searchType","omni"));
            outstate.putInt("selectionType",getArguments().getInt("selectionType"));
        }
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restored rows are only redrawn; a request is sent only when nothing is loaded and
        // loadOnStart is set.
        if (rows!=null){
            ((CDIListAdapter)lv.getAdapter()).notifyDataSetChanged();
        }else if (loadOnStart){
            newSearch();
        }
    }

    protected void setCDIAdapter(){
        super.setCDIAdapter();
        // Registered after the base adapter setup so that scrolling can fetch further pages.
        lv.setOnScrollListener(this);
    }

    @Override
    public void cdiRefresh(){
        // A refresh drops the loaded rows and reloads from the first page with the current text.
        newSearch();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cdi_search_menu, menu);
        // Get the search view
        MenuItem searchItem = menu.findItem(R.id.cdi_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.requestFocus();
        // With no data and nothing loading on start, open the search field.
        if (rows==null && !loadOnStart) searchView.setIconified(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextChange(String query){
        Log.d("CDI", query);
        // Returning false leaves typing to the SearchView's own handling; a search runs only on
        // submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query){
        searchTxt = query;
        Log.d("CDI", query);
        newSearch();
        hideSoftkeys();
        return true;
    }


    public void hideSoftkeys(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    public Future<String> newSearch(){
        // Clearing rows and resetting searchIndex to 0 makes loadRows replace the list instead of
        // appending to it.
        rows = null;
        searchIndex = 0;
        return postSearch();
    }

    public Future<String> postSearch(){
        Multimap data = new Multimap();
        data.add("term", searchTxt);
        data.add("format", "1");
        data.add("search_index",Integer.toString(this.searchIndex));
        MyCDI cdi = new MyCDI(getActivity(), null, cdiActivity.cdiUser.user_id);
        showRESTLoading();
        return cdi.postWithCallback(apiUri+searchType, data, new FutureCallback<JSONObject>(){

            @Override
            public void onCompleted(Exception e, JSONObject json) {

                if (json != null) {
                    // A null reply loads nothing, but the loading indicator is hidden in either
                    // case.
                    loadRows(json);
                }
                hideRESTLoading();


            }
        });
    }



    public void loadRows(JSONObject json){
        try{
            String opt = json.getString("opt");
            this.showLoading = false;
            // Only replies whose opt is report, typeahead or search change the list; any other opt
            // leaves rows as they are.
            if (opt.equals("report") || opt.equals("typeahead") || opt.equals("search")){
                // Index 0 means a first page that replaces rows; otherwise the new page is
                // appended, so 20 held rows plus 20 received become 40.
                rows = this.searchIndex==0 ?  json.getJSONArray("rows") : concatArray(rows, json.getJSONArray("rows"));
                // more_index becomes the next search_index; when it is 0, onScroll asks for no
                // more pages.
                searchIndex=json.getInt("more_index");
                totalRows = json.getInt("total_count");
                // Notify the adapter there are new rows
                ((CDIListAdapter)lv.getAdapter()).notifyDataSetChanged();
            }

        } catch (JSONException e){
            onError(e);
        }
    }

    /**
     * Copies the elements of each given array, in order, into one new array.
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



    public void onScrollStateChanged(AbsListView absListView, int i){

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // enable pagination
        if (showLoading || searchIndex==0)
            return;

        // True once the visible rows reach the end, for example first item 30 with 10 visible out
        // of 40.
        boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);

        if(loadMore) {
            // Set before posting so that later scroll events do not request the same page again.
            this.showLoading = true;
            postSearch();
        }
    }

    @Override protected void setRowData(int position, View v){
        // Set the list data
        try{
            JSONObject row = rows.getJSONObject(position);
            TextView tv = (TextView) v.findViewById(R.id.cdi_label);
            tv.setText(row.getString("label"));
            String uri = row.getString("value");
            ImageView iv = (ImageView) (v.findViewById(R.id.cdi_icon));
            // The icon follows the prefix of the row's value path: tracker, quote, user or
            // company, with a default icon for any other path.
            if (uri.startsWith("/tracker")){
                iv.setImageDrawable(getResources().getDrawable(R.drawable.truck));
            }else if (uri.startsWith("/quote")){
                iv.setImageDrawable(getResources().getDrawable(R.drawable.cash_usd));
            } else if (uri.startsWith("/user") || uri.startsWith("/company")){
                iv.setImageDrawable(getResources().getDrawable(R.drawable.account));
            }else{
                iv.setImageDrawable(getResources().getDrawable(R.drawable.pencil));
            }

            v.setContentDescription("Search Row " + position );
        } catch (JSONException e) {
            onError(e);
        }
        super.setRowData(position,v);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Taps before any results have loaded are ignored.
        if (rows == null)
            return;
        try{
            JSONObject row = rows.getJSONObject(position);
            if (selectionType==INTENT){
                cdiActivity.handleCDIIntent(row.getString("value"));
            }else if (selectionType==PICKER){
                // This adds searchType to the stored row itself before it is handed to the
                // activity.
                row.put("searchType", searchType);
                cdiActivity.handlePick(row);
            }
        } catch (JSONException e) {
            onError(e);
        }
        super.onItemClick(parent, view, position, id);
    }

    @Override public int getLayoutID(){
        return R.layout.cdi_list_w_progress;
    }


}
