/*
 * Lists the line items of one quote, whose id is passed in the arguments. getNewData creates the
 * Quote on first use, loads it by id, points rows at its quote_curbs array and refreshes the list
 * adapter; onSync repeats the load and hides the loading indicator. Deleting goes through
 * postDeleteItem, and the remaining methods supply theme colours and the title.
 */
package com.cyvivia.cdiaapp.quote;

import android.os.Bundle;
import android.util.Log;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIListFragment;
import com.cyvivia.cdiaapp.ItemsFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.Quote;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteItemsFragment extends ItemsFragment implements CDIActivity.ThemedFragment {

    public static QuoteItemsFragment newInstance(String id) {
        QuoteItemsFragment newFragment = new QuoteItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CDIDataSync.MY_ID, id);
        newFragment.setArguments(bundle);
        // Set on the instance rather than in the bundle, so it selects the item row layout of the
        // list.
        newFragment.curbViewType = QUOTE_ITEM;

        return newFragment;
    }
    Quote quote = null;


    @Override
    protected void onSync() {
        Log.d("Order", "onSync, setting views.");

        // quote is only created in getNewData, so this expects getNewData to have run before a
        // sync.
        if (quote.loadById(myId)) {
            this.rows = quote.jsonData.optJSONArray("quote_curbs");
            ((CDIListFragment.CDIListAdapter)lv.getAdapter()).notifyDataSetChanged();

        }
        hideRESTLoading();
    }

    @Override
    public void getNewData() {
        if (quote == null)
            quote = new Quote(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);
        if (quote.loadById(myId)){
            this.rows = quote.jsonData.optJSONArray("quote_curbs");
            ((CDIListFragment.CDIListAdapter)lv.getAdapter()).notifyDataSetChanged();

        }
    }

    @Override
    public void postDeleteItem() {
        JSONObject item;
        try {
            showRESTLoading();
            // confirm_pos indexes the current rows; the loading indicator is shown before the
            // delete, and a JSON error leaves it shown.
            item = rows.getJSONObject(confirm_pos);
            quote.deleteItem(item.getString("quote_curb_id"));
        } catch (JSONException e) {
            e.printStackTrace();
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


    @Override
    public String getCDITitle() {
        return "Items";
    }
}
