/*
 * Shows the signed-in user's activity feed as a list and runs the home menu actions: new quote,
 * misc task, time clock, values, feedback and the work stoppage form. getNewData creates myCDI or
 * points it at the current user, loads its stored JSON and takes the "activity" array as the rows.
 * onResume and cdiRefresh start the sync service, and onSync reloads the rows afterwards. The time
 * clock is a chain of calls: getTimeCardStatus fetches the state, one of two dialogs asks for
 * confirmation, optionally with a morale choice, then postTime clocks and timeClockResults shows
 * the reply. myCDI is only assigned in getNewData, and the other methods use it as if that has
 * already run.
 */
package com.cyvivia.cdiaapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.model.MyCDI;
import com.cyvivia.cdiaapp.quote.QuoteItemActivity;
import com.cyvivia.cdiaapp.staff.ValuesActivity;
import com.cyvivia.cdiaapp.widget.TaskDialogFragment;
import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends CDIListFragment {

	/**
	 * Per-user data and request object. It is built on the first getNewData and then reused; later
	 * loads only swap its userId to the current user.
	 */
	MyCDI myCDI;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		row_layout = R.layout.cdi_search_item;
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		// When there is no view, all setup is skipped, including the refresh listener and the
		// background colour.
		if(rootView==null) return;
		TextView header = (TextView) rootView.findViewById(R.id.cdi_list_header);
		header.setVisibility(View.VISIBLE);
		header.setText(cdiActivity.cdiUser.user_name + " Activity:");
		// Pull-to-refresh goes through cdiRefresh, which shows the loading indicator and starts a
		// sync before calling the superclass refresh.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				cdiRefresh();
			}
		});

		rootView.setBackgroundColor(getResources().getColor(R.color.cdi_default));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only live users start syncing. The header is rewritten only when it does not already
		// contain the current user's name, so a new user gets the right header without it being
		// reset on every resume.
		if(cdiActivity.cdiUser.is_live){
			myCDI.startSyncService();
			View rootView = getView();
			if(rootView==null )return;
			TextView header = (TextView) rootView.findViewById(R.id.cdi_list_header);
			if(!header.getText().toString().contains(cdiActivity.cdiUser.user_name)){
				header.setVisibility(View.VISIBLE);
				header.setText(cdiActivity.cdiUser.user_name + " Activity:");
			}
		}
	}


	@Override
	protected void onSync() {
		super.onSync();
		// This hides the loading indicator that cdiRefresh showed, then rebuilds the rows from
		// myCDI.
		hideRESTLoading();
		getNewData();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		// Staff and non-staff get different menu resources, but both are handled by one
		// onOptionsItemSelected, so ids absent from a menu are simply never received.
		inflater.inflate(isStaff() ? R.menu.cdi_home_staff_menu : R.menu.cdi_home_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(final Menu menu){
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == R.id.menu_add){
			startNewQuote();
		} else if(id == R.id.menu_misc_task){
			TaskDialogFragment.newInstance(TaskDialogFragment.MISC_TASK,new TaskDialogFragment.onTaskCallback() {

				@Override
				public void onTask(String jobNumber, String category) {
					cdiActivity.showRESTLoading();
					// Job "228" with category "start" takes the work stoppage path, which posts
					// the task and then opens the form. Every other pair is posted directly.
					if(jobNumber.equals("228") &&  category.equals("start")){
						postWorkStoppageStart();
					}
					else{
						myCDI.postMiscTask(jobNumber, category);
					}
				}

			}).show(getFragmentManager(), "task");
		} else if(id == R.id.menu_timecard){
			getTimeCardStatus();
		} else if (id == R.id.menu_values){
			Intent intent = new Intent(getActivity(), ValuesActivity.class);
			startActivity(intent);
		} else if(id == R.id.menu_feedback){
			feedbackDialog();
		} else if(id == R.id.menu_work_stoppage){
			showWorkStoppageForm();
		}
        // Every branch falls through to the superclass, so the return value always comes from
        // super, even for handled items.
        return super.onOptionsItemSelected(item);
    }

	public void postWorkStoppageStart(){
		myCDI.postMiscTask("228", "start", new FutureCallback<String>(){

			@Override
			public void onCompleted(Exception e, String result) {
				// The form opens only after the post succeeds. On failure the exception goes to
				// onError and no form is shown.
				if(e==null){
					showWorkStoppageForm();
				}
				else{
					onError(e);
				}

			}

		});
	}

	public void showWorkStoppageForm(){
		cdiActivity.startCustomTab(getString(R.string.work_stoppage_form_url));
	}

	public void startNewQuote(){
		Intent intent = new Intent(cdiActivity, QuoteItemActivity.class);
		intent.putExtra(CDIFragment.MY_ID, "");
		startActivity(intent);
	}

	public void getTimeCardStatus(){
		cdiActivity.showRESTLoading();
		myCDI.getTimeCard(new FutureCallback<JSONObject>(){

			@Override
			public void onCompleted(Exception e, JSONObject result) {
				// The reply decides the dialog: "question" true adds the morale prompt, and
				// "clocked" gives the current state. On error no dialog opens, but the loading
				// indicator is still hidden.
				if(e==null){
					if(result.optBoolean("question")){
						timeClockDialogWithMorale(result.optBoolean("clocked"));
					}
					else{
						timeClockDialog(result.optBoolean("clocked"));
					}

				}
				cdiActivity.hideRESTLoading();
			}

		});
	}

	public void postTime(int morale){
		cdiActivity.showRESTLoading();
		// morale is 0 from timeClockDialog and 1 or more from the morale list. The callback uses
		// result without checking e.
		myCDI.clockTime(new FutureCallback<JSONObject>(){

			@Override
			public void onCompleted(Exception e, JSONObject result) {
				cdiActivity.hideRESTLoading();
				timeClockResults(result);
			}

		},morale);
	}

	public void timeClockResults(JSONObject timesStatus){
		// For example, clocked true and current_time "08:00" give "Clocked In @ 08:00".
		String msg = "Clocked "+ (timesStatus.optBoolean("clocked") ? "In" : "Out") + " @ " +timesStatus.optString("current_time");
		SpannableStringBuilder msgBuilder = new SpannableStringBuilder(msg);

		// getJSONObject and getBoolean throw when a key is missing. A missing "morale" therefore
		// also skips recognition, but the catch still lets the dialog show the basic line.
		try {
			JSONObject morale = timesStatus.getJSONObject("morale");
			if(morale.getBoolean("has_feedback")){
				// The span end offsets below are tied to the literal header lengths. "\n\nYour
				// Comment:\n" is 16 characters, and 0..15 styles everything but the last newline.
				// "\n\nCDI Reply:\n" is 13 characters, so 0..12. The two recognition headers are
				// each 2 + 23 characters, so 0..25. Any change to these strings needs the offsets
				// changed with it.
				SpannableString feedaback = new SpannableString("\n\nYour Comment:\n" + morale.getString("feedback"));
				feedaback.setSpan(new TextAppearanceSpan(getActivity(),R.style.cdi_header),0,15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				msgBuilder.append(feedaback);
				SpannableString feedaback_reply = new SpannableString("\n\nCDI Reply:\n" + morale.getString("feedback_reply"));
				feedaback_reply.setSpan(new TextAppearanceSpan(getActivity(),R.style.cdi_header),0,12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				msgBuilder.append(feedaback_reply);
			}
			JSONObject recognition = timesStatus.getJSONObject("recognition");
			if(recognition.getBoolean("has_recognition")){
				SpannableString cdiBucks = new SpannableString("\n\nYou've been recognized!\n" + "You've been recognized by " + recognition.getString("nominating_user")
						+ " for "+ recognition.getString("value"));
				cdiBucks.setSpan(new TextAppearanceSpan(getActivity(),R.style.cdi_header),0,25,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				msgBuilder.append(cdiBucks);
				SpannableString reason = new SpannableString("\n\nHow you were recognized\n" + recognition.getString("customer_benefit"));
				reason.setSpan(new TextAppearanceSpan(getActivity(),R.style.cdi_header),0,25,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				msgBuilder.append(reason);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Built even after a parse failure; any sections appended before the exception remain in
		// the message.
		new MaterialDialog.Builder(getActivity())
				.title(R.string.time_clock)
				.content(msgBuilder)
				.show();
	}

	public void timeClockDialog(Boolean clocked){
		if(cdiActivity==null) return;
		int content = R.string.clocked_in;
		int yesBtn = R.string.clock_me_out;
		// With clocked true the dialog says clocked_in and offers clock_me_out; with false both
		// are swapped. Confirming posts morale 0.
		if(!clocked){
			yesBtn = R.string.clock_me_in;
			content = R.string.clocked_out;
		}

		new MaterialDialog.Builder(cdiActivity)
				.title(R.string.time_clock)
				.content(content)
				.negativeText("Cancel")
				.positiveText(yesBtn)
				.callback(new MaterialDialog.ButtonCallback() {

					@Override
					public void onPositive(MaterialDialog dialog) {
						postTime(0);
					}
				})
				.show();
	}

	public void timeClockDialogWithMorale(Boolean clocked){
		int yesBtn = R.string.clock_me_out;
		if(!clocked){
			yesBtn = R.string.clock_me_in;
		}

		new MaterialDialog.Builder(cdiActivity)
				.title(R.string.morale_prompt)
				.items(R.array.morale_answers)
				.content(R.string.morale_prompt_caption)
				.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice(){

					@Override
					public boolean onSelection(MaterialDialog dialog,
							View itemView, int which, CharSequence text) {

						if(which==0){
							confirmMorale(which + 1);
						}
						else{
							postTime(which+1);
						}

						return true;
					}

				})
				.negativeText(R.string.cancel)
				.positiveText(yesBtn)
				.show();
	}

	public void confirmMorale(final int morale){
		new MaterialDialog.Builder(cdiActivity).content("Please confirm you intended to check, \"I hate working here.\"").positiveText("Yes").negativeText("No")
		.onPositive(new MaterialDialog.SingleButtonCallback(){

			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				// "Yes" posts the chosen morale. "No" calls getTimeCardStatus again, which reopens
				// the fitting clock dialog.
				postTime(morale);
			}

		}).onNegative(new MaterialDialog.SingleButtonCallback(){

			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				getTimeCardStatus();
			}

		})
				.show();

	}

	public void postFeedback(final String suggestion){
		cdiActivity.showRESTLoading();
		// matches() must cover the whole string, so the keyword is wrapped in ^.*? and .*$. The
		// test is case-sensitive: "lunch too short" matches, "Lunch" does not, and "overtime"
		// matches.
		final boolean matches = suggestion.matches("^.*?(time|clock|lunch).*$");
		Log.d("matches", "matches=" + matches);
		myCDI.postFeedback(new FutureCallback<JSONObject>(){

			@Override
			public void onCompleted(Exception e, JSONObject result) {
				cdiActivity.hideRESTLoading();
				// A missing "msg" gives an empty string, so the dialog shows only the note or
				// nothing.
				String res = result.optString("msg","");
				if(matches){
					res = "Note: supervisors do not have access to suggestions.\n\n" + res;
				}
				new MaterialDialog.Builder(getActivity())
				.title(R.string.cdi)
				.content(res)
				.show();
			}

		},suggestion);
	}

	public void feedbackDialog(){
		new MaterialDialog.Builder(getActivity())
				.title(R.string.suggestions)
				.content(R.string.suggestions_prompt)
				.inputType(InputType.TYPE_CLASS_TEXT)
				.input("", "", new MaterialDialog.InputCallback(){

					@Override
					public void onInput(MaterialDialog dialog,
							CharSequence input) {
						// Empty input is ignored and nothing is posted.
						if(input.length()>0){
							postFeedback(input.toString());
						}
					}

				})
				.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no rows the list still shows one placeholder row from getNumRows, and clicking it
		// does nothing.
		if(rows==null) return;
		try {
			JSONObject row = rows.getJSONObject(position);
			cdiActivity.handleCDIIntent(row.getString("value"));
		} catch (JSONException e) {
			onError(e);
		}
	}

	@Override
	protected int getNumRows() {
		// Returns 1 for null rows so the adapter keeps one row, which setRowData leaves unfilled.
		return rows==null ? 1 : rows.length();
	}

	@Override
	public void getNewData() {
		if(cdiActivity==null) return;
		if(myCDI==null){
			myCDI = new MyCDI(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id);
		}
		else{
			myCDI.userId = cdiActivity.cdiUser.user_id;
		}

		// Rows are replaced only when the load succeeds and the user is live; otherwise the old
		// rows stay and the adapter is not notified. A bad "activity" array clears rows to null,
		// leaving the single placeholder row.
		if(myCDI.loadById() && cdiActivity.cdiUser.is_live){
			try {
				rows = myCDI.jsonData.getJSONArray("activity");
			} catch (JSONException e) {
				onError(e);
				rows = null;
			}
			((CDIListAdapter) lv.getAdapter()).notifyDataSetChanged();
		}

	}

	@Override
	public void cdiRefresh() {
		showRESTLoading();
		myCDI.startSyncService();
		super.cdiRefresh();
	}

	@Override
	protected void setRowData(int position, View rowView) {
		if(rows == null) return;
		try {
			JSONObject row = rows.getJSONObject(position);
			// Three lines: activity, details and when. For activity "Quote" (5) and details "Sent"
			// (4), the large span covers 0..5 and offset is 5+4+2=11, where 2 counts the two
			// newlines, so the small span starts at "when".
			String text = String.format("%s\n%s\n%s",row.getString("activity"),row.getString("details"),row.getString("when"));
			SpannableString sString = new SpannableString(text);
			sString.setSpan(new TextAppearanceSpan(getActivity(),R.style.cdi_large), 0,
					row.getString("activity").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int offset = row.getString("activity").length()+row.getString("details").length()+2;
			sString.setSpan(new TextAppearanceSpan(getActivity(),R.style.cdi_small),offset,
					offset+row.getString("when").length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			TextView label = (TextView) rowView.findViewById(R.id.cdi_label);
			ImageView icon = (ImageView) rowView.findViewById(R.id.cdi_icon);
			label.setText(sString);
			String value = row.getString("value");
			// Values under "/tracker" get the truck icon and "/quote" gets the cash icon; any
			// other value leaves the icon untouched.
			if (value.startsWith("/tracker") || value.startsWith("/tracker_item")){
				icon.setImageDrawable(getResources().getDrawable(R.drawable.truck));
			}
			else if (value.startsWith("/quote")){
				icon.setImageDrawable(getResources().getDrawable(R.drawable.cash_usd));
			}

		} catch (JSONException e) {
			onError(e);
		}

	}

	@Override
	public int getLayoutID() {
		return R.layout.cdi_list_w_progress;
	}

}
