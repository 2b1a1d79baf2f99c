/*
 * Shows one quote as a three-page record screen (details, items, notes) and turns menu choices and
 * dialogs into requests on one shared Quote model. getRecord loads the quote from the local db by
 * myId and starts a sync when it is missing or stale. onSync then reloads it and toasts any "msg"
 * in its data. Each write (CC pick, job tag, email, note, CC removal) first calls showRESTLoading,
 * which marks loading on the activity and on the fragment of the current pager page. pickField is
 * chosen from the menu and kept across recreation, and it decides which param a search pick fills.
 */
package com.cyvivia.cdiaapp.quote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.CDINoteDialogFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.RecordActivity;
import com.cyvivia.cdiaapp.model.Quote;
import com.cyvivia.cdiaapp.search.SearchActivity;
import com.cyvivia.cdiaapp.services.CDIPhotoUploadService;
import com.cyvivia.cdiaapp.widget.CDIPromptDialogFragment;
import com.koushikdutta.async.http.Multimap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteActivity extends RecordActivity {
	private static final String TAG = "QuoteActivity";
	/**
	 * Name of the quote field a search pick is sent as: "user_id" for a CC user or
	 * "distributor_id" for a distributor. It is set before the search opens and saved in
	 * onSaveInstanceState, so a pick that returns after recreation still fills the right field.
	 */
	protected String pickField = "user_id";
	/**
	 * Created lazily in getRecord; cdiRefresh, onSync and the dialog callbacks dereference it, so
	 * they assume getRecord has run first.
	 */
	Quote quote = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) pickField = savedInstanceState.getString("pickField", pickField);
		actionButton.setImageResource(R.drawable.plus);
		actionButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void createFrags(Bundle savedInstanceState) {
		frags = new CDIFragment[3];
		if (savedInstanceState != null) {
			// With the "vaildFrags" flag set, each page is looked up by its class name, the same
			// key onSaveInstanceState writes; otherwise the pages are taken from the view pager.
			if (savedInstanceState.getBoolean("vaildFrags")) {
				frags[0] = (QuoteDetailsFragment) getSupportFragmentManager().getFragment(savedInstanceState, QuoteDetailsFragment.class.getName());
				frags[1] = (QuoteItemsFragment) getSupportFragmentManager().getFragment(savedInstanceState, QuoteItemsFragment.class.getName());
				frags[2] = (QuoteNotesFragment) getSupportFragmentManager().getFragment(savedInstanceState, QuoteNotesFragment.class.getName());
			} else {
				getFragsFromViewer(3);
			}
			// A page the pager had not made when the state was saved is made anew.
			if (frags[0] == null) frags[0] = QuoteDetailsFragment.newInstance(myId);
			if (frags[1] == null) frags[1] = QuoteItemsFragment.newInstance(myId);
			if (frags[2] == null) frags[2] = QuoteNotesFragment.newInstance(myId);
		} else {
			frags[0] = QuoteDetailsFragment.newInstance(myId);
			frags[1] = QuoteItemsFragment.newInstance(myId);
			frags[2] = QuoteNotesFragment.newInstance(myId);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("pickField", pickField);
		if (frags != null) {
			FragmentManager fm = getSupportFragmentManager();
			// putFragment requires the fragment to be added to this manager.
			if (frags[0].isAdded()) fm.putFragment(outState, QuoteDetailsFragment.class.getName(), frags[0]);
			if (frags[1].isAdded()) fm.putFragment(outState, QuoteItemsFragment.class.getName(), frags[1]);
			if (frags[2].isAdded()) fm.putFragment(outState, QuoteNotesFragment.class.getName(), frags[2]);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.cdi_quote_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only ever made visible here, never hidden, so for other users the item keeps whatever
		// visibility the menu resource gives it.
		if (cdiUser.is_staff) {
			menu.findItem(R.id.menu_distributor).setVisible(true);
		}
		int currentPage = pager.getCurrentItem();
		// Email is pinned on the details and items pages, and attach and note on the notes page; a
		// pageWidth below 1 pins all three. Example: page 2 with pageWidth 1 gives email IF_ROOM,
		// and attach and note ALWAYS.
		int emailShow = currentPage == 0 || currentPage == 1 || pageWidth < 1 ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_IF_ROOM;
		int attachShow = currentPage == 2 || pageWidth < 1 ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_IF_ROOM;
		int noteShow = currentPage == 2 || pageWidth < 1 ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_IF_ROOM;
		menu.findItem(R.id.menu_email).setShowAsAction(emailShow);
		menu.findItem(R.id.menu_attach).setShowAsAction(attachShow);
		menu.findItem(R.id.menu_note).setShowAsAction(noteShow);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.menu_email) {
			emailQuote();
		} else if (id == R.id.menu_note) {
			addNote();
		} else if (id == R.id.menu_cc_user || id == R.id.menu_distributor) {
			// One branch serves both picks: menu_cc_user searches "companyuser" into user_id, and
			// menu_distributor searches "user" into distributor_id; onSearchPick accepts both
			// search types.
			pickField = id == R.id.menu_cc_user ? "user_id" : "distributor_id";
			pickSearch(id == R.id.menu_cc_user ? "companyuser" : "user");
		} else if (id == R.id.menu_add) {
			Intent intent = new Intent(this, QuoteItemActivity.class);
			intent.putExtra(CDIFragment.MY_ID, myId);
			startActivity(intent);
		} else if (id == R.id.menu_order) {
			Intent intent = new Intent(this, PlaceOrderActivity.class);
			intent.putExtra(CDIFragment.MY_ID, myId);
			startActivity(intent);
		} else if (id == R.id.menu_job_tag) {
			editJobTag();
		} else if (id == R.id.menu_cc_user_remove) {
			removeCC();
		}
		// The base class is called for every item, handled or not, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onFab() {
		Intent intent = new Intent(this, QuoteItemActivity.class);
		intent.putExtra(CDIFragment.MY_ID, myId);
		startActivity(intent);
	}

	@Override
	public void getRecord() {
		if (quote == null) {
			quote = new Quote(this, db, cdiUser.user_id, cdiUser.is_staff);
		}
		// Not in the local db yet: show the progress bar and sync. Loaded but older than
		// needSync(5) allows: show the cached data and sync in the background.
		if (!quote.loadById(myId)) {
			showProgressBar();
			cdiRefresh();
		} else if (quote.needSync(5)) {
			cdiRefresh();
			Log.d("Order", "Data is old, starting sync.");
		}
	}

	@Override
	protected void onSync() {
		hideRESTLoading();
		// Reloads after the sync; the server may put a "msg" in the quote data, shown once as an
		// info toast.
		if (quote.loadById(myId)) {
			String msg = quote.jsonData.optString("msg", "");
			if (!msg.isEmpty()) {
				cdiInfoToast(msg);
			}
		}
	}

	@Override
	public void cdiRefresh() {
		super.cdiRefresh();
		showRESTLoading();
		// The sync runs in a service for myId; its completion comes back through onSync.
		quote.startSyncService(myId);
	}

	public void onSearchPick(JSONObject pick) {
		String searchType = pick.optString("searchType");
		if (searchType.equals("companyuser") || searchType.equals("user")) {
			Multimap param = new Multimap();
			// The key wraps pickField, e.g. "params[distributor_id]" after the distributor item
			// was chosen; a pick without "value" sends the current user's id instead.
			param.add("params[" + pickField + "]", pick.optString("value", cdiUser.user_id));
			showRESTLoading();
			quote.addCC(param);
		}
	}

	@Override
	public void startUpload(String path, String name) {
		CDIPhotoUploadService.uploadQuoteFile(this, path, name, myId);
	}

	public void editJobTag() {
		DialogFragment dialog = CDIPromptDialogFragment.newInstance("Edit Job Tag", "job tag", "", "job_tag", new CDIPromptDialogFragment.onPrompt() {
			@Override
			public void onPromptPositive(String field, String newValue) {
				// Empty or one-character values are dropped without a request.
				if (newValue.length() > 1) {
					showRESTLoading();
					Multimap params = new Multimap();
					params.add("params[job_tag]", newValue);
					quote.saveQuoteDetail(params);
				}
			}
		});
		dialog.show(getSupportFragmentManager(), "");
	}

	public void emailQuote() {
		DialogFragment dialog = CDIQuoteEmailDialogFragment.newInstance(new CDIQuoteEmailDialogFragment.QuoteEmail() {
			@Override
			public void onSend(Multimap params) {
				showRESTLoading();
				quote.emailQuote(params);
			}
		});
		dialog.show(getSupportFragmentManager(), "email");
	}

	public void addNote() {
		DialogFragment dialog = CDINoteDialogFragment.newInstance(cdiUser.is_staff, new CDINoteDialogFragment.onNote() {
			@Override
			public void onAddNote(String note, Boolean internal) {
				showRESTLoading();
				quote.addNote(note, internal);
			}
		});
		dialog.show(getSupportFragmentManager(), "notes");
	}

	public void removeCC() {
		final JSONArray ccs = quote.jsonData.optJSONArray("user_ccs");
		if (ccs != null && ccs.length() != 0) {
			// Same length as ccs, so each name index matches the CC object at that index.
			String[] ccNames = new String[quote.jsonData.optJSONArray("user_ccs").length()];
			for (int i = 0, l = ccs.length(); i < l; i++) {
				JSONObject obj = ccs.optJSONObject(i);
				ccNames[i] = obj.optString("first_name") + " " + obj.optString("last_name");
			}
			new MaterialDialog.Builder(this)
					.title(R.string.remove_cc)
					.items(ccNames)
					.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
						@Override
						public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
							// With nothing chosen, which is -1, optJSONObject gives null and
							// optString throws; the catch shows an error and returns false to
							// reject the choice.
							try {
								String cc = ccs.optJSONObject(which).optString("user_id");
								// The distributor also appears among the CCs but may not be
								// removed through this list.
								if (!cc.equals(quote.jsonData.optString("distributor_id"))) {
									showRESTLoading();
									quote.removeCC(cc);
								} else {
									cdiErrorToast("Cannot remove distributor from CC");
								}
								return true;
							} catch (Exception e) {
								cdiErrorToast("Must select which CC to remove");
								return false;
							}
						}
					})
					.positiveText("Remove")
					.show();
		}
	}

	@Override
	public void showRESTLoading() {
		super.showRESTLoading();
		// Indexed by the current pager page, so only the visible page's fragment shows the loading
		// state.
		frags[pager.getCurrentItem()].showRESTLoading();
	}

	@Override
	public void hideRESTLoading() {
		super.hideRESTLoading();
		frags[pager.getCurrentItem()].hideRESTLoading();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a search pick with RESULT_OK, the picked record arrives as a JSON string in
		// PICK_JSON. A parse failure goes to onError, and the pick is not applied.
		if (requestCode == SearchActivity.SEARCH_PICK && resultCode == Activity.RESULT_OK) {
			try {
				onSearchPick(new JSONObject(data.getStringExtra(SearchActivity.PICK_JSON)));
			} catch (JSONException e) {
				onError(e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
