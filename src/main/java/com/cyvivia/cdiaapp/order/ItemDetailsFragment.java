/*
 * Shows one order item's details. The data-binding layout is bound to an OrderItemView built from
 * the item's JSON, and the description is shown with semicolons as line breaks. One button per
 * drawing is appended after the layout's first three children. The item id travels in the
 * arguments under CDIDataSync.MY_ID. getNewData creates the OrderItem once and loads it by myId,
 * and onSync reloads it and hides the loading indicator. A tap on a drawing button starts a
 * download of the file described by the JSON kept in that button's tag.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.CdiItemDetailsBinding;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.CDIFile;
import com.cyvivia.cdiaapp.model.OrderItem;
import com.cyvivia.cdiaapp.viewmodel.OrderItemView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailsFragment extends CDIFragment
        implements View.OnClickListener, CDIActivity.ThemedFragment {

    /**
     * Set in onCreateView, so setDetails can only fill views after the view exists, which its null
     * check on the view guards.
     */
    CdiItemDetailsBinding binding;
    OrderItemView orderItemView;
    OrderItem orderItem = null;

    /**
     * This factory method creates a new ItemDetailsFragment and sets the args (for SyncService to read).
     *
     * @param item_id
     * @return the new fragment
     */
    public static ItemDetailsFragment newInstance(String item_id){
        ItemDetailsFragment f = new ItemDetailsFragment();
        Bundle args = new Bundle();

        args.putString(CDIDataSync.MY_ID, item_id);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cdi_item_details, container, false);
        binding = CdiItemDetailsBinding.bind(v);
        return v;
    }

    public void setDetails(View v){
        try {

            // A null argument falls back to the fragment's own view. When there is still no view,
            // nothing is filled and no error is raised.
            if(v == null)
                v = getView();

            if(v != null) {

                // orderItem must already be loaded here. Both callers in this class call
                // setDetails only after loadById returns true.
                orderItemView = new OrderItemView(orderItem.jsonData);
                binding.setItem(orderItemView);
                // Example: a desc of "A;B" becomes "A<br>B" and shows as two lines. A missing desc
                // key throws JSONException, which goes to onError.
                binding.curbDesc.setText(Html.fromHtml(orderItem.jsonData.getString("desc").replace(";", "<br>")));

                // drawings
                JSONArray drawings = orderItem.jsonData.getJSONArray("drawings");

                int childCount = binding.curbDetails.getChildCount();
                // Buttons from an earlier call are removed first, so repeated syncs do not stack
                // duplicate drawings. With exactly three children, the count removed is zero.
                binding.curbDetails.removeViews(3, childCount-3); // keep the first three children
                int len = drawings.length();
                for(int i=0; i<len;i++) {
                    addDrawingView(binding.curbDetails, drawings.getJSONObject(i));
                }
            }
        }catch(JSONException e){onError(e);}
    }

    protected void addDrawingView(LinearLayout container, JSONObject data){
        Button v = (Button) getActivity().getLayoutInflater().inflate(R.layout.cdi_item_drawing, container, false);
        // The tag holds the whole drawing object, so onClick can read its file id and file name.
        v.setText(data.optString("title", "Download"));
        v.setTag(data);
        v.setOnClickListener(this);
        container.addView(v);
    }

    @Override
    public void onClick(View v) {
        try {
            // Any view other than curb_edit is treated as a drawing button. Its tag must hold
            // cdi_file_id and file_name. A missing title is "Download", as on the button.
            switch (v.getId()) {
                case R.id.curb_edit:
                break;
                default:
                    JSONObject data = (JSONObject) v.getTag();
                    new CDIFile(getActivity()).getCDIDownload(data.getString("cdi_file_id"), data.optString("title", "Download"), data.getString("file_name"));
                break;
            }
        }catch (JSONException e){onError(e);}
    }

    @Override
    protected void onSync() {
        Log.d("OrderItem", "onSync, setting views.");
        // If loadById fails, the views and the loading indicator are left as they are.
        if(orderItem.loadById(myId)) {
            setDetails(null);
            hideRESTLoading();
        }
    }

    @Override
    public void getNewData() {
        // Created on the first call and reused after that. It is built from the activity's
        // database and the current user's id and staff flag.
        if(orderItem == null)
            orderItem =  new OrderItem(cdiActivity, cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);

        if(orderItem.loadById(myId))
            setDetails(null);
    }

    /**
     * The three colours and the title are what CDIActivity.ThemedFragment asks for. They are read
     * from resources on each call.
     */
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
        return "Item Details";
    }

}
