/*
 * Hosts one quote item fragment: the edit fragment when the intent carries a "QuoteItemView"
 * extra, otherwise the add fragment for the quote id in MY_ID.
 */
package com.cyvivia.cdiaapp.quote;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;

public class QuoteItemActivity extends CDIActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindParentViews();
		// Only on first creation; after recreation the fragment manager restores the fragment
		// itself, and adding it again would give two.
		if (savedInstanceState == null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle == null) bundle = new Bundle();
			CDIFragment fragment = bundle.containsKey("QuoteItemView") ?
					QuoteItemEditFragment.newInstance(getIntent().getExtras()) :
					AddQuoteItemFragment.newInstance(bundle.getString(CDIFragment.MY_ID, ""));
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction()
					.add(R.id.content_frame, fragment).commit();
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	protected QuoteItemEditFragment getContentFragment() {
		return (QuoteItemEditFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
