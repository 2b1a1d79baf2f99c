/*
 * Shows one order's notes as a single list. getRows joins the "field", "build" and "quote" arrays
 * from the order's "notes" object, in that order, through CDIDataSync.concatArray. getNewData
 * creates the Order model once and loads it by myId. After a successful load, getNewData and
 * onSync both call loadAdapter. Checking or striking out a note has no effect on this page.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.util.Log;

import com.cyvivia.cdiaapp.NotesFragment;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.Order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderNotesFragment extends NotesFragment {
    Order order = null;


    public static OrderNotesFragment newInstance(String tracker_id) {
        OrderNotesFragment f = new OrderNotesFragment();
        Bundle args = new Bundle();
        args.putString(CDIDataSync.MY_ID, tracker_id);
        f.setArguments(args);
        return f;
    }

    @Override protected JSONArray getRows() {
        try {
            JSONObject notes = order.jsonData.getJSONObject("notes");
            return CDIDataSync.concatArray(notes.getJSONArray("field"), notes.getJSONArray("build"), notes.getJSONArray("quote"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Override protected void onSync() {
        Log.d("Order", "onSync, setting views.");
        if (order.loadById(myId)) {
            loadAdapter();
        }
        hideRESTLoading();
    }

    @Override public void getNewData() {
        if (order == null) {
            order = new Order(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);
        }
        if (order.loadById(myId))
            loadAdapter();
    }

    @Override protected void onCheckNote(String note) {
    }

    @Override protected void onStrikeOut(String note) {
    }
}
