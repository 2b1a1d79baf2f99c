/*
 * Hosts PlaceOrderFragment for the quote id passed in the launching intent's extras under
 * CDIFragment.MY_ID, and shows the Up arrow in the action bar.
 */
package com.cyvivia.cdiaapp.quote;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;

public class PlaceOrderActivity extends CDIActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        bindParentViews();

        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // existing one, and adding again would stack a duplicate. The intent must carry extras
        // here.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_frame, PlaceOrderFragment
                                    .newInstance(extras.getString(CDIFragment.MY_ID))
                    ).commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
