/*
 * Shows one quote's notes together with its customer and internal files, for the quote whose id is
 * passed in the arguments. getNewData creates the Quote on first use, loads it by id and fills the
 * adapter; onSync reloads it after a sync. Striking out and checking a note are passed straight to
 * the Quote.
 */
package com.cyvivia.cdiaapp.quote;

import android.os.Bundle;
import android.util.Log;

import com.cyvivia.cdiaapp.NotesFragment;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.Quote;

import org.json.JSONArray;
import org.json.JSONException;

public class QuoteNotesFragment extends NotesFragment {
    public static QuoteNotesFragment newInstance(String id) {
        QuoteNotesFragment newFragment = new QuoteNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CDIDataSync.MY_ID, id);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    Quote quote = null;



    @Override
    protected void onSync() {
        Log.d("Order", "onSync, setting views.");

        // quote is only created in getNewData, so this expects getNewData to have run first.
        if (quote.loadById(myId)) {
            loadAdapter();

        }
        hideRESTLoading();
    }


    @Override
    protected JSONArray getRows() {
        try {
            // Notes come first, then customer files, then internal files; if any of the three
            // arrays is missing, getJSONArray throws and the whole list is empty.
            return CDIDataSync.concatArray(quote.jsonData.getJSONArray("quote_notes"),quote.jsonData.getJSONArray("customer_files"),quote.jsonData.getJSONArray("internal_files"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Override
    protected void onStrikeOut(String quote_note_id) {
        quote.strikeOutNote(quote_note_id);
    }

    @Override
    protected void onCheckNote(String quote_note_id) {
        quote.checkNote(quote_note_id);
    }

    @Override
    public void getNewData() {
        if (quote == null)
            quote = new Quote(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);
        if (quote.loadById(myId)) {
            loadAdapter();
        }
    }
}
