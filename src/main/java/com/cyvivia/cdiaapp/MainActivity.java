/*
 * Hosts HomeFragment in content_frame and shapes the floating button and menu to the user's staff
 * and live state. onStart checks on every start whether the user is live: if not, it opens
 * sign-in; if so, it refreshes the menu so onPrepareOptionsMenu reapplies the staff rules.
 */
package com.cyvivia.cdiaapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cyvivia.cdiaapp.scheduler.SchedulerActivity;
import com.cyvivia.cdiaapp.signin.SignInActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivity extends CDIActivity {

	FloatingActionButton actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindParentViews();
		// Added only on first creation; after recreation the fragment manager restores it, so no
		// second HomeFragment is stacked.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.content_frame, new HomeFragment()).commit();
		}

        Bundle bundle = getIntent().getExtras();
        // A "quote_id" extra opens that quote straight away.
        if(bundle!=null && bundle.containsKey("quote_id")){
            showQuote(bundle.getString("quote_id"));
        }

		actionButton = (FloatingActionButton) findViewById(R.id.fab);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Staff use the button to scan codes; other users start a new quote, matching the
				// icon set in onStart.
				if(cdiUser.is_staff)startCodeScanner();
				else startNewQuote();
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// A user who is not live goes to sign-in with the button hidden.
		if(!cdiUser.is_live){
			showSignIn();
			actionButton.setVisibility(View.GONE);
		} else {
			invalidateOptionsMenu();
			actionButton.setImageResource(cdiUser.is_staff ? R.drawable.qrcode_scan : R.drawable.cash_usd);
			actionButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// The scheduler is for staff only; orders and quotes are for non-staff only.
		menu.findItem(R.id.menu_scheduler).setVisible(cdiUser.is_staff);
		menu.findItem(R.id.menu_orders).setVisible(!cdiUser.is_staff);
		menu.findItem(R.id.menu_quotes).setVisible(!cdiUser.is_staff);
		return super.onPrepareOptionsMenu(menu);
	}

	protected void showSignIn(){
		Intent intent = new Intent(this, SignInActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// Sign-out returns true without calling super; every other item falls through to the
		// superclass.
		if (id == R.id.menu_signout) {
			cdiUser.signOut();
			showSignIn();
			return true;
		} else if (id == R.id.menu_scheduler) {
			Intent intent = new Intent(this, SchedulerActivity.class);
			startActivity(intent);
		} else if (id == R.id.menu_search){
			omniSearch();
		} else if(id == R.id.menu_orders){
			myOrders();
		} else if(id == R.id.menu_quotes){
			myQuotes();
		} else if(id == R.id.menu_call){
			callCDIIntent();
		}

		return super.onOptionsItemSelected(item);
	}

}
