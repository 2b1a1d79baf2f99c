/*
 * Lets the user pick a product type to start a quote item, either for a new quote (empty myId) or
 * for an existing one. For a new quote a job tag field is shown, and the product list stays hidden
 * until the tag has at least two characters; the TextWatcher methods track this. A product tap
 * builds a base quote item from the type id, the tag and the quote id, then replaces this screen
 * with QuoteItemEditFragment carrying that item.
 */
package com.cyvivia.cdiaapp.quote;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.cyvivia.cdiaapp.CDIRecyclerFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.Quote;

import org.json.JSONException;
import org.json.JSONObject;

public class AddQuoteItemFragment extends CDIRecyclerFragment implements TextWatcher, AddItemAdapter.ProductSelectionCallback {

    AddItemAdapter addItemAdapter;
    EditText jobTagET;
    public static AddQuoteItemFragment newInstance(String id) {
        AddQuoteItemFragment fragment = new AddQuoteItemFragment();
        Bundle args = new Bundle();
        args.putString(CDIDataSync.MY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        View view = getView();
        if (view != null) {

            cdiActivity.getSupportActionBar().setTitle(
                    myId.isEmpty() ? R.string.new_quote : R.string.add_item);
            jobTagET = (EditText) view.findViewById(R.id.job_tag);
            // The adapter must exist before its visibility is set below, so loadAdapter runs
            // first.
            loadAdapter();
            if (myId.isEmpty()) {
                jobTagET.addTextChangedListener(this);
                view.findViewById(R.id.job_tag_row).setVisibility(View.VISIBLE);
                addItemAdapter.setShowItems(false);
            } else {
                addItemAdapter.setShowItems(true);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps one adapter per fragment instance. If the RecyclerView already holds an adapter, only
     * a refresh is requested instead of attaching it again.
     */
    private void loadAdapter() {
        if (addItemAdapter == null)
            addItemAdapter = new AddItemAdapter(getContext(), isStaff(), this);

        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(addItemAdapter);
        } else {
            addItemAdapter.notifyDataSetChanged();
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {

        Boolean currentDisplayValue = addItemAdapter.getShowItems();
        // Items show once the tag has two or more characters: "A" keeps them hidden, "AB" shows
        // them. The adapter is updated only when the value flips, so typing more characters does
        // not refresh the list each time.
        Boolean newDisplayValue = jobTagET.getText().length() > 1;

        if (currentDisplayValue != newDisplayValue)
            addItemAdapter.setShowItems(newDisplayValue);
    }

    @Override public int getLayoutID() {
        return R.layout.cdi_add_item;
    }

    @Override public void onProductClick(String curbTypeId) {
        JSONObject quoteItem = new JSONObject();
        try {
            cdiActivity.hideSoftKeyboard();
            quoteItem.put("curb_type_id", curbTypeId);
            // Only a new quote carries the job tag; in that case quote_id below is sent empty.
            if (myId.isEmpty()) {
                quoteItem.put("job_tag", jobTagET.getText().toString());
            }
            quoteItem.put("quote_id", myId);
            Bundle args = new Bundle();
            args.putString("QuoteItemView", Quote.getBaseItem(quoteItem).toString());
            QuoteItemEditFragment newFragment = QuoteItemEditFragment.newInstance(args);
            FragmentTransaction transaction =
                    cdiActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, newFragment);
            // A back stack entry lets Back return to this chooser from the edit screen.
            transaction.addToBackStack(null);

            // Commit the transaction
            transaction.commit();

        }
        catch (JSONException je) {
            onError(je);
        }
    }
}
