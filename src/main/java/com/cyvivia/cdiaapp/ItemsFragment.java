/*
 * Lists quote or order line items from rows, choosing the behaviour by curbViewType. setRowData
 * fills the shared fields, then setItemOrderRowData or setItemQuoteRowData sets the buttons by
 * view type and staff status. Every row button is tagged with its row position and sends clicks to
 * this fragment's onClick, which reads the tag to edit, delete, photograph or open drawings for
 * that row.
 */
package com.cyvivia.cdiaapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.model.CDIFile;
import com.cyvivia.cdiaapp.model.OrderItem;
import com.cyvivia.cdiaapp.order.OrderItemActivity;
import com.cyvivia.cdiaapp.quote.QuoteItemActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsFragment extends CDIListFragment implements
		View.OnClickListener {

	public static int QUOTE_ITEM = 1;
	public static int ORDER_ITEM = 2;
	/**
	 * Either QUOTE_ITEM or ORDER_ITEM; it defaults to order items.
	 */
	public int curbViewType = ORDER_ITEM;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		if(rootView!=null){
			TextView lblHeader = (TextView) rootView.findViewById(R.id.cdi_list_header);
			lblHeader.setVisibility(View.GONE);
		}
		// Here the row layout is assigned after super.onActivityCreated.
		row_layout = R.layout.cdi_curb_row;
	}

	public void editItem(int position){
		try {
			Bundle bundle = new Bundle();
			Intent intent = null;
			// Quote items receive the whole row as a JSON string under "QuoteItemView". Order
			// items receive only "my_id". Any other type returns without starting anything.
			if(curbViewType==QUOTE_ITEM){
				JSONObject jsonObject = rows.getJSONObject(position);
				bundle.putString("QuoteItemView", jsonObject.toString());
				intent = new Intent(cdiActivity, QuoteItemActivity.class);
			}
			else if(curbViewType==ORDER_ITEM){
				intent = new Intent(cdiActivity, OrderItemActivity.class);
				bundle.putString("my_id", rows.getJSONObject(position).getString("my_id"));
			}
			else{
				return;
			}

			intent.putExtras(bundle);
			startActivity(intent);

		} catch (JSONException e) {
			onError(e);
		}

	}
	/**
	 * Position picked in deleteItem, kept so the dialog's confirm action applies to that row.
	 */
	protected int confirm_pos = 0;
	public void deleteItem(int pos){
		confirm_pos = pos;

		// The dialog body is item2string, for example "3: Door"; "Delete" calls postDeleteItem.
		new MaterialDialog.Builder(cdiActivity).title("")
		.content(item2string(confirm_pos))
		.positiveText("Delete").negativeText("Cancel").onPositive(new MaterialDialog.SingleButtonCallback(){

			@Override
			public void onClick(MaterialDialog dialog,
					DialogAction which) {
				postDeleteItem();
			}

		}).show();
	}

	public void postDeleteItem(){

	}
	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if(id == R.id.curb_edit){
				// The tag is the Integer position set in setRowData for each button.
				editItem((Integer) v.getTag());
			}
			else if (id == R.id.curb_delete){
				deleteItem((Integer) v.getTag());
			}
			else if(id == R.id.curb_photo){
				JSONObject row = rows.getJSONObject((Integer) v.getTag());
				// The row's barcode is parsed into the user's barcode state before the camera
				// starts.
				cdiActivity.cdiUser.cdiBarCode.parseBarCode(row.getString("barcode"));
				cdiActivity.startCurbCamera();
			}
			else{
				JSONObject row = rows.getJSONObject((Integer) v.getTag());
				JSONArray drawings = row.getJSONArray("drawings");
				drawingsDialog(drawings);
			}
		} catch (JSONException e) {
			onError(e);
		}

	}

	protected String item2string(int pos){
		try {
			JSONObject row = rows.getJSONObject(pos);
			return row.getString("line") + ": " + row.getString("nomenclature");
		} catch (JSONException e) {
			// A missing "line" or "nomenclature" gives an empty dialog body.
			return "";
		}
	}

	protected void drawingsDialog(final JSONArray drawings){
		String[] names = new String[drawings.length()];
		for(int i = 0;i<drawings.length();i++){
			// An untitled drawing gets a numbered label, for example "Download 2" for the third
			// entry.
			names[i] = drawings.optJSONObject(i).optString("title", "Download " + i);
		}
		new MaterialDialog.Builder(getActivity())
		.items(names)
				.itemsCallback(new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog,
							View itemView, int which, CharSequence text) {

						JSONObject file = drawings.optJSONObject(which);
						CDIFile cfile = new CDIFile(getActivity());
						cfile.getCDIDownload(file.optString("cdi_file_id"),file.optString("title"),file.optString("file_name"));
					}

				})
				.show();
	}

	@Override
	protected void setRowData(int position, View v) {
		try {


			JSONObject row = rows.getJSONObject(position);
			String line = row.getString("line");
			TextView tv = (TextView) v.findViewById(R.id.line);
			tv.setText(row.getString("line"));
			tv.setContentDescription(row.getString("line"));
			final String nomenclature;
			// Custom items get custom_disp in front, for example "Special Door".
			if(row.optBoolean("is_custom", false)){
				nomenclature = row.getString("custom_disp") + " " + row.getString("nomenclature");
			}
			else{
				nomenclature = row.getString("nomenclature");
			}
			// A non-empty tag is added in parentheses, so "Door" with tag "A" becomes "Door (A)".
			String taggedNomenclature = row.getString("tag").length()>0 ? nomenclature + " (" + row.getString("tag") + ")" : nomenclature;
			tv = (TextView) v.findViewById(R.id.nomenclature);
			tv.setText(taggedNomenclature);
			tv = (TextView) v.findViewById(R.id.curb_desc);
			Spanned htmlDesc = Html.fromHtml(row.getString("desc"));
			tv.setText(htmlDesc);
			ImageButton imgBtn = (ImageButton) v.findViewById(R.id.curb_edit);
			imgBtn.setOnClickListener(this);
			imgBtn.setTag(position);
			imgBtn.setContentDescription(line + " Edit");
			imgBtn = (ImageButton) v.findViewById(R.id.curb_download);
			imgBtn.setOnClickListener(this);
			imgBtn.setTag(position);
			imgBtn.setContentDescription(line + " Download");
			// Any type other than ORDER_ITEM takes the quote path.
			if(curbViewType==ORDER_ITEM){
				setItemOrderRowData(position,v);
			}
			else{
				setItemQuoteRowData(position,v);
			}

		} catch (JSONException e) {
			onError(e);
		}

	}

	protected void setItemOrderRowData(int position, View v){

		// Non-staff order rows hide the whole edit row. Staff see the reworks, the photo button
		// and the edit row, with delete hidden.
		if(!cdiActivity.cdiUser.is_staff){
			View lLayout = v.findViewById(R.id.curb_edit_row);
			lLayout.setVisibility(View.GONE);
		}
		else{
			try {

				JSONObject row = rows.getJSONObject(position);

				TextView tv = (TextView) v.findViewById(R.id.rework_desc);
				JSONArray reworks = row.optJSONArray("reworks");
				String reworkMsg =OrderItem.parseReworks(reworks);
				setHtmlAndVisibility(reworkMsg, tv);

				ImageButton imgBtn = (ImageButton) v.findViewById(R.id.curb_photo);
				imgBtn.setVisibility(View.VISIBLE);
				imgBtn.setOnClickListener(this);
				imgBtn.setTag(position);
				imgBtn = (ImageButton) v.findViewById(R.id.curb_delete);
				imgBtn.setVisibility(View.GONE);
				View lLayout = v.findViewById(R.id.curb_edit_row);
				lLayout.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				onError(e);
			}

		}
	}
	protected void setItemQuoteRowData(int position, View v)
	{
		try {
			JSONObject row = rows.getJSONObject(position);
			ImageButton imgBtn = (ImageButton) v.findViewById(R.id.curb_delete);
			imgBtn.setVisibility(View.VISIBLE);
			imgBtn.setOnClickListener(this);
			imgBtn.setTag(position);
			imgBtn.setContentDescription(row.optString("line") + " Delete");
			imgBtn = (ImageButton) v.findViewById(R.id.curb_photo);
			imgBtn.setVisibility(View.GONE);
			TextView tv = (TextView) v.findViewById(R.id.line);
			// Replaces the label set in setRowData with line and qty joined without a separator.
			tv.setText(row.getString("line")+row.getString("qty"));
			tv.setContentDescription(row.getString("line")+row.getString("qty") + " Edit");
			// cdi_only rows show the edit row only to staff; all other rows always show it.
			int editVis = row.getBoolean("cdi_only") ? (isStaff() ? View.VISIBLE : View.GONE) : View.VISIBLE;
			View lLayout = v.findViewById(R.id.curb_edit_row);
			lLayout.setVisibility(editVis);
		} catch (JSONException e) {
			onError(e);
		}
	}

	@Override
	public int getLayoutID() {
		return R.layout.cdi_list_w_progress;
	}
}
