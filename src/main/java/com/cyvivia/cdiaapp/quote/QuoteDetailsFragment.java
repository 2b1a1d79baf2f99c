/*
 * Details page of a quote screen: it holds its own Quote model for myId and exposes it to the
 * cdi_quote_details layout through a QuoteView set on the data binding. After a sync, or when new
 * data is requested, it reloads the quote and calls notifyChange so bound views refresh.
 * quotePriceGroup is a static helper that fills a LinearLayout with one bound cdi_quote_price row
 * per QuotePriceView.
 */
package com.cyvivia.cdiaapp.quote;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.CdiQuoteDetailsBinding;
import com.cyvivia.cdiaapp.databinding.CdiQuotePriceBinding;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.Quote;
import com.cyvivia.cdiaapp.viewmodel.QuotePriceView;
import com.cyvivia.cdiaapp.viewmodel.QuoteView;

public class QuoteDetailsFragment extends CDIFragment implements CDIActivity.ThemedFragment {
	QuoteView quoteView;
	Quote quote = null;

	public static QuoteDetailsFragment newInstance(String quoteId) {
		QuoteDetailsFragment fragment = new QuoteDetailsFragment();
		Bundle args = new Bundle();
		// The id travels in the arguments, so a fragment recreated by the system gets it back.
		args.putString(CDIDataSync.MY_ID, quoteId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built from the host activity's db and user, so those must be ready when this fragment is
		// created.
		quote = new Quote(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);
		quoteView = new QuoteView(quote);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cdi_quote_details, container, false);
		CdiQuoteDetailsBinding binding = DataBindingUtil.bind(rootView);
		binding.setQuote(quoteView);
		return rootView;
	}

	public static void quotePriceGroup(LinearLayout linearLayout, QuotePriceView[] views) {
		Log.d("jordan", "quotePriceGroup: " + views.length);
		// Clearing first keeps repeated calls from stacking rows; an empty array leaves the layout
		// empty.
		linearLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(linearLayout.getContext());
		for (int i = 0; i < views.length; i++) {

			// Get inflated view.
			View view = inflater.inflate(R.layout.cdi_quote_price, linearLayout, false);

			// Get binding to the inflated view.
			CdiQuotePriceBinding binding = DataBindingUtil.bind(view);

			// Set binding variables.
			binding.setItem(views[i]);

			// Add view to layout.
			linearLayout.addView(view);
		}
	}

	@Override
	protected void onSync() {
		// Unlike getNewData, this also ends the loading state, even when the load fails.
		if (quote.loadById(myId)) {
			quoteView.notifyChange();
		}
		hideRESTLoading();
	}

	@Override
	public void getNewData() {
		if (quote.loadById(myId)) {
			quoteView.notifyChange();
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
		return "Details";
	}
}
