/*
 * Base fragment that reads its id argument into myId and keeps its host as a CDIActivity between
 * onAttach and onDetach. It wires swipe refresh to the host's cdiRefresh, listens for ON_SYNC only
 * while resumed, forwarding it to onSync, and calls getNewData on every resume. Subclasses
 * override the empty hooks and use the helpers that show or hide text views depending on whether a
 * value is present.
 */
package com.cyvivia.cdiaapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

/**
 * Base fragment for common activity functions
 */
public class CDIFragment extends Fragment {
    /**
     * Key that CDIActivity.startNewQuote uses for the quote id extra.
     */
    public static String MY_ID = "my_id";
    /**
     * Stays empty when the fragment has no arguments or no value under CDIDataSync.MY_ID.
     */
    protected String myId = "";
    /**
     * Set by casting the host in onAttach, so a host that is not a CDIActivity throws
     * ClassCastException; it is null again after onDetach.
     */
    protected CDIActivity cdiActivity;
    protected SwipeRefreshLayout swipeRefreshLayout;

    public CDIFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            myId = getArguments().getString(CDIDataSync.MY_ID, "");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // getView() must be non-null here, so subclasses need to return a view from onCreateView.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.cdi_blue);
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Goes to the host activity's cdiRefresh, not this fragment's own
                            // cdiRefresh.
                            cdiActivity.cdiRefresh();
                        }
                    }
            );
        }
        cdiActivity.setThemedBackgroundColor(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(CDIDataSync.ON_SYNC);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onSyncReceiver,
                filter);
        // Called after the receiver is registered, so data reloads each time the fragment returns
        // to the foreground.
        getNewData();
    }

    public void getNewData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onSyncReceiver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        cdiActivity = (CDIActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cdiActivity = null;
    }

    protected void onError(Exception e) {
        // Needs the fragment's view, so it only works while that view exists.
        Snackbar snackbar = Snackbar.make(getView(), "Error: " + e.toString(), Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(getResources().getColor(R.color.cdi_red));
        snackbar.show();
    }

    public CharSequence[] barcodeDlgOptions() {
        return null;
    }

    public void barcodeDlgResult(int result) {
    }

    public void cdiRefresh() {
    }

    public String getCDITitle() {
        return "";
    }

    public void onPrompt(String input, String prompt, int acctType) {
    }

    public void onSearchPick(JSONObject jobj) {
    }

    public void onDatePick(int year, int month, int day) {
    }

    protected void setTextandVisibility(String value, TextView textView, String label) {
        // Hides the view for "" or "false" and otherwise shows the label and value, so "12" with
        // the label "Qty: " shows "Qty: 12"; a null value throws.
        if (value.length() > 0 && value.equals("false") == false) {
            textView.setText(label + value);
            textView.setVisibility(View.VISIBLE);
        } else
            textView.setVisibility(View.GONE);
    }

    protected void setTextandVisibility(String value, TextView textView) {
        setTextandVisibility(value, textView, "");
    }

    protected void setHtmlAndVisibility(String value, TextView textView) {
        if (value.length() > 0 && value.equals("false") == false) {
            // Same rule as setTextandVisibility, but the value is rendered as HTML.
            textView.setText(Html.fromHtml(value));
            textView.setVisibility(View.VISIBLE);
        } else
            textView.setVisibility(View.GONE);
    }

    protected Boolean isStaff() {
        // Returns false once the fragment is detached, instead of dereferencing a null host.
        return cdiActivity != null && cdiActivity.cdiUser.is_staff;
    }

    public static String truncateStr(String str, int maxlen) {
        // For "abcdefghij" with maxlen 5, substring(0, 4) is "abcd", which becomes "abcd..."
        // (seven characters); the trim drops any trailing space before the ellipsis. Strings of
        // length maxlen or shorter are returned unchanged.
        if (str.length() > maxlen)
            return str.substring(0, maxlen - 1).trim().concat("...");
        return str;
    }

    public void showRESTLoading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Unlike the activity version, this does not touch the progress bar; the spinner stops after
     * 1000 ms.
     */
    public void hideRESTLoading() {
        if (swipeRefreshLayout != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        }
    }

    protected void onSync() {
    }

    public void onListPickerDialogSelected(int item) {
    }

    /**
     * Registered in onResume and unregistered in onPause, so onSync only runs while the fragment
     * is resumed.
     */
    private BroadcastReceiver onSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSync();
        }
    };

}
