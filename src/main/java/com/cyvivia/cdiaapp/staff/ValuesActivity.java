package com.cyvivia.cdiaapp.staff;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.MyCDI;
import com.cyvivia.cdiaapp.search.SearchActivity;
import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff recognize a co-worker for one of the company values, with the benefit the customer saw.
 * The co-worker comes from a "user" picker search.
 */
public class ValuesActivity extends CDIActivity {

    MyCDI myCDI;
    String nominatedUserId = "";
    Button userButton;
    Spinner valueSpinner;
    EditText benefitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_values);
        bindParentViews();
        myCDI = new MyCDI(this, db, cdiUser.user_id);

        userButton = (Button) findViewById(R.id.values_user);
        valueSpinner = (Spinner) findViewById(R.id.values_value);
        benefitText = (EditText) findViewById(R.id.values_benefit);

        // Labels only. company_values_ids must list the ids in the same order, because the post
        // maps the selected position to an id.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.company_values));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner.setAdapter(adapter);

        userButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickSearch("user");
            }
        });
        findViewById(R.id.values_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postRecognition();
            }
        });
    }

    /**
     * The server's message is shown in a dialog, and closing it closes the screen. A refused post
     * arrives as an ON_ERROR broadcast instead, and the form stays.
     */
    void postRecognition() {
        String benefit = benefitText.getText().toString();
        if (nominatedUserId.length() == 0 || benefit.length() == 0) {
            cdiErrorToast("Pick a co-worker and describe the customer benefit");
            return;
        }
        String valueId = getResources().getStringArray(R.array.company_values_ids)[valueSpinner.getSelectedItemPosition()];
        hideSoftKeyboard();
        showProgressBar();
        myCDI.postRecognition(nominatedUserId, valueId, benefit, new FutureCallback<JSONObject>() {
            @Override
            public void onCompleted(Exception e, JSONObject result) {
                hideRESTLoading();
                new MaterialDialog.Builder(ValuesActivity.this)
                        .title(R.string.cdi)
                        .content(result.optString("msg", ""))
                        .positiveText("OK")
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked user arrives as JSON: "value" is the user id, "label" the name.
        if (requestCode == SearchActivity.SEARCH_PICK && resultCode == Activity.RESULT_OK) {
            try {
                JSONObject pick = new JSONObject(data.getStringExtra(SearchActivity.PICK_JSON));
                nominatedUserId = pick.optString("value");
                userButton.setText(pick.optString("label"));
            } catch (JSONException e) {
                onError(e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
