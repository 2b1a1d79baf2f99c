/*
 * An autocomplete field whose suggestions come from a server search instead of local filtering.
 * After setAdapter, each edit longer than the threshold restarts a delay timer. When the timer
 * fires, the CDISearchAdapter posts the text unless it equals the last selected label. Picking a
 * row stores its JSON, label and value, puts the label in the field, hides the keyboard and calls
 * the optional ItemSelected listener. setAdapter must be given a CDISearchAdapter before
 * setSearchType is called or typing starts a search.
 */
package com.cyvivia.cdiaapp.search;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import org.json.JSONObject;

public class CDIAutoCompleteView extends AppCompatAutoCompleteTextView {
    /**
     * The last picked or assigned row; selectedLabel and selectedValue are copied out of it.
     */
    protected JSONObject jsonObject;
    protected String selectedValue = "";
    protected String selectedLabel = "";
    /**
     * Pause in milliseconds between the last keystroke and the search.
     */
    protected int typingDelay = 500;
    public interface ItemSelected {
        void onSelected();
    }

    ItemSelected itemSelected;


    /**
     * The no-argument Handler runs its callbacks on the looper of the thread that creates the
     * view, normally the UI thread.
     */
    final Handler typingHandler = new Handler();
    protected CDISearchAdapter cdiSearchAdapter;

    public CDIAutoCompleteView(final Context context) {
        super(context);

    }

    public CDIAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CDIAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Filtering always gets empty text, so the typed characters never narrow the adapter's
        // rows; the server does the matching.
        super.performFiltering("", keyCode);
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        // An adapter that is not a CDISearchAdapter throws ClassCastException here, before any
        // listener is attached.
        this.cdiSearchAdapter = (CDISearchAdapter) adapter;
        this.setOnItemClickListener(listener);
        this.addTextChangedListener(textWatcher);
        super.setAdapter(adapter);
    }

    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Search only once the user has paused typing
            if(getThreshold() < s.length()) {
                // Dropping the pending run means only the last keystroke's timer fires. Example:
                // three keys typed 200 ms apart with a 500 ms delay give one search, 500 ms after
                // the third key.
                typingHandler.removeCallbacksAndMessages(null);
                typingHandler.postDelayed(userStoppedTyping, typingDelay);
            }
        }

    };

    public void setSearchType(String type) {
        cdiSearchAdapter.setSearchType(type);
    }

    public void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public boolean hasValidSelection() {
        // True only after a pick or setSelectedObject has supplied a non-empty "value"; optString
        // yields an empty string when the key is missing.
        return !selectedValue.isEmpty();
    }

    public int getTypingDelay() {
        return typingDelay;
    }

    public void setTypingDelay(int typingDelay) {
        this.typingDelay = typingDelay;
    }


    public JSONObject getSelectedObject() {
        return jsonObject;
    }

    public void setSelectedObject(JSONObject selectedObject) {
        this.jsonObject = selectedObject;
        // Missing "label" or "value" keys become empty strings instead of throwing.
        this.selectedLabel = selectedObject.optString("label");
        this.selectedValue = selectedObject.optString("value");

    }

    Runnable userStoppedTyping = new Runnable() {

        @Override
        public void run() {
            String searchTxt = getText().toString();
            // Setting the label with replaceText after a pick also fires onTextChanged; this check
            // stops that text from starting a new search.
            if (selectedLabel.equals(searchTxt)) {
                Log.d("CDIAutoCompleteView", "Text Matches, no search required");
            } else {
                cdiSearchAdapter.postSearch(getText().toString());
            }

        }
    };


    protected AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long rowId) {
            // The clicked position indexes the adapter's current rows.
            jsonObject = (JSONObject) cdiSearchAdapter.getItem(position);
            selectedLabel = jsonObject.optString("label");
            replaceText(selectedLabel);
            selectedValue = jsonObject.optString("value");
            closeKeyBoard();
            if (itemSelected != null) itemSelected.onSelected();

        }
    };

    public void setItemSelected(ItemSelected itemSelected) {
        this.itemSelected = itemSelected;
    }
}
