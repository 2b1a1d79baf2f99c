/*
 * Shows an order item's photos as a list of image cards and downloads a photo when its row is
 * tapped. The rows array holds photo ids from the item's photos JSON. It is loaded by myId in
 * getNewData and again in onSync. Each card's image is fetched by Ion from the download URL that
 * CDIFile builds for that id. A tap reads the id at that position and downloads it as
 * curb_photo_<id>.jpg.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.CDIListFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.CDIFile;
import com.cyvivia.cdiaapp.model.OrderItem;
import com.koushikdutta.ion.Ion;

import org.json.JSONException;

public class ItemPhotosFragment extends CDIListFragment
        implements CDIActivity.ThemedFragment {

    OrderItem orderItem = null;

    /**
     * This factory method creates a new ItemPhotosFragment and sets the args (for SyncService to read).
     *
     * @param item_id
     * @return the new fragment
     */
    public static ItemPhotosFragment newInstance(String item_id){
        ItemPhotosFragment f = new ItemPhotosFragment();
        Bundle args = new Bundle();

        args.putString(CDIDataSync.MY_ID, item_id);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each row uses the image card layout, which must contain the motd_img view that
        // setRowData fills.
        row_layout = R.layout.cdi_card_img;
        loadOnStart = false;

        View v = getView();
        if(v != null) {
            TextView header = (TextView) v.findViewById(R.id.cdi_list_header);
            header.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setRowData(int index, View v){

        // Returns before loadRows has set rows, leaving the card unfilled.
        if(rows == null)
            return;

        try {
            // This line and onItemClick read the same entry, here with getString and there with
            // getInt. An id stored as the number 42 gives "42" both ways. A non-numeric string
            // would pass here but throw JSONException on click.
            String photoId = rows.getString(index);
            ImageView img = (ImageView)v.findViewById(R.id.motd_img);
            String url = new CDIFile(getActivity()).getDownloadURL(photoId);
            Ion.with(img).load(url);
            img.setTag(photoId);
        }catch (JSONException e){onError(e);}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            String photoId = Integer.toString(rows.getInt(position));
            new CDIFile(getActivity()).getCDIDownload(photoId, "Curb Photo", "curb_photo_"+photoId+".jpg");
        }catch(JSONException e){onError(e);}
    }

    @Override
    protected void onSync() {
        Log.d("OrderItem", "onSync, setting views.");
        if(orderItem.loadById(myId)) {
            loadRows();
            hideRESTLoading();
        }
    }

    protected void loadRows(){
        try{
            // Replaces rows with the photos array. A missing key only prints the stack trace and
            // keeps the old list.
            rows = orderItem.jsonData.getJSONArray("photos");
            ((CDIListFragment.CDIListAdapter)lv.getAdapter()).notifyDataSetChanged();
        }catch (JSONException e){e.printStackTrace();}
    }

    @Override
    public void getNewData() {
        if(orderItem == null)
            orderItem =  new OrderItem(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);

        // If the item is not found, the list keeps its earlier rows.
        if(orderItem.loadById(myId))
            loadRows();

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
        return "Photos";
    }

}
