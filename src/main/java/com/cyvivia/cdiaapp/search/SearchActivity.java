/*
 * Hosts either a SearchFragment or an OmniSearchFragment, chosen by the boolean "omni" extra in
 * the launching intent, and passes the intent extras to it as fragment arguments. A picked result
 * goes back to the caller as a JSON string under PICK_JSON with RESULT_OK, and the activity then
 * finishes. The up button and handled CDI links also close it.
 */
package com.cyvivia.cdiaapp.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.R;

import org.json.JSONObject;

public class SearchActivity extends CDIActivity {

    /**
     * Request code for callers that start this activity for a result.
     */
    public static final int SEARCH_PICK = 102;
    public static final String PICK_JSON = "pick_json";
    public static final String OMNI_SEARCH = "omni";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindParentViews();

        SearchFragment picker = null;
        // Fragments are added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second fragment.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();

            if(args.getBoolean(OMNI_SEARCH, false)) {
                picker = OmniSearchFragment.newInstance(args);
            } else {
                picker = SearchFragment.newInstance(args);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, picker).commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void handlePick(JSONObject json) {
        Intent intent = new Intent();
        // The JSON travels as a string extra, so the receiver must parse it back into a
        // JSONObject.
        intent.putExtra(PICK_JSON, json.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // Pull to refresh reaches the activity; the search fragment runs the search again.
    @Override
    public void cdiRefresh() {
        ((SearchFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)).cdiRefresh();
    }

    @Override
    public void handleCDIIntent(String uri) {
        // After the base class handles the link, this screen closes.
        super.handleCDIIntent(uri);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before the activity finishes on the up button.
            hideSoftKeyboard();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
