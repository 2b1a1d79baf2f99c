/*
 * Hosts one order's screen with three pages (details, items and notes), each built for the order
 * id myId. It also keeps an Order model that is loaded locally and refreshed by a sync service.
 * getRecord loads the order, and cdiRefresh starts a sync when the order is missing or
 * needSync(5L) reports it old. onSync then reloads the order and hides the loading indicator.
 * Staff users get a scan action on the floating button and the skid menu item; others get a
 * tracking action that opens the order's shipper link. The page fragments are saved under their
 * class names and restored by createFrags.
 */
package com.cyvivia.cdiaapp.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.RecordActivity;
import com.cyvivia.cdiaapp.model.Order;
import com.cyvivia.cdiaapp.services.CDIPhotoUploadService;

public class OrderActivity extends RecordActivity {

    Order order = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Staff see a scan icon and others a map marker, matching what onFab does for each.
        actionButton.setImageResource(cdiUser.is_staff ? R.drawable.qrcode_scan : R.drawable.map_marker);
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void createFrags(Bundle savedInstanceState) {
        // The slot order (0 details, 1 items, 2 notes) is what the casts here and the keys in
        // onSaveInstanceState rely on.
        frags = new CDIFragment[3];

        if(savedInstanceState != null) {
            // When the saved vaildFrags flag is false, the slots are taken from
            // getFragsFromViewer(3) instead of the saved bundle.
            if(savedInstanceState.getBoolean("vaildFrags")) {
                frags[0] = (OrderDetailsFragment) getSupportFragmentManager().getFragment(savedInstanceState, OrderDetailsFragment.class.getName());
                frags[1] = (OrderItemsFragment) getSupportFragmentManager().getFragment(savedInstanceState, OrderItemsFragment.class.getName());
                frags[2] = (OrderNotesFragment) getSupportFragmentManager().getFragment(savedInstanceState, OrderNotesFragment.class.getName());
            }
            else
                getFragsFromViewer(3);
            // A page the pager had not made when the state was saved is made anew.
            if (frags[0] == null) frags[0] = OrderDetailsFragment.newInstance(myId);
            if (frags[1] == null) frags[1] = OrderItemsFragment.newInstance(myId);
            if (frags[2] == null) frags[2] = OrderNotesFragment.newInstance(myId);
        }
        else {
            frags[0] = OrderDetailsFragment.newInstance(myId);
            frags[1] = OrderItemsFragment.newInstance(myId);
            frags[2] = OrderNotesFragment.newInstance(myId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // After createFrags every slot is non-null, because each branch there fills any empty
        // slot, so the isAdded calls below do not meet null.
        if(frags != null) {

            FragmentManager manager = getSupportFragmentManager();
            // The keys are the fragment class names, which createFrags uses to restore each slot.
            // Only attached fragments are stored, because putFragment requires the fragment to be
            // added to this manager.
            if (frags[0].isAdded()) manager.putFragment(outState, OrderDetailsFragment.class.getName(), frags[0]);
            if (frags[1].isAdded()) manager.putFragment(outState, OrderItemsFragment.class.getName(), frags[1]);
            if (frags[2].isAdded()) manager.putFragment(outState, OrderNotesFragment.class.getName(), frags[2]);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * onCreateOptionsMenu() - inflates the order menu
     *
     * @param menu
     * @return super.onCreateOptionsMenu(menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cdi_order_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Only staff have the skid item forced enabled and visible. For others, it keeps whatever
        // state the menu resource gives it.
        if(cdiUser.is_staff)
            menu.findItem(R.id.menu_skid).setEnabled(true).setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * onOptionsItemSelected() - menu handler
     *
     * @param item
     * @return super.onOptionsItemSelected(item)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // based on item id
        switch (item.getItemId()) {
            case R.id.cdi_track:
                // Returning true marks the item as handled, so the parent's handler is not
                // consulted.
                shipperTracking();
                return true;
            case R.id.menu_skid:
                skidOrder(myId);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFab() {
        if (cdiUser.is_staff)
            this.startCodeScanner();
        else
            shipperTracking();
    }

    @Override
    public void getRecord(){

        if(order == null)
            order =  new Order(this, db, cdiUser.user_id, cdiUser.is_staff);

        // Example: with no local copy, loadById fails, so the progress bar shows and a sync
        // starts. With a local copy, the stored data is already loaded, and needSync(5L) decides
        // whether a refresh runs as well.
        if(!order.loadById(myId)) {
            showProgressBar();
            this.cdiRefresh();
        }
        else if(order.needSync(5L)) {
            this.cdiRefresh();
            Log.d("Order", "Data is old, starting sync.");
        }
    }

    @Override
    protected void onSync(){
        // Reloads the synced order, which shipper tracking reads.
        order.loadById(myId);
        hideRESTLoading();
    }

    @Override
    public void cdiRefresh(){
        // The loading indicator stays until onSync hides it.
        showRESTLoading();
        order.startSyncService(myId);
    }

    public void shipperTracking(){
        try {
            // optString returns an empty string for a missing key, so the isEmpty checks below
            // catch absent values.
            final String url = order.jsonData.optString("url");
            final String tracking = order.jsonData.optString("tracking_pro_num");

            // These exceptions carry text for the user, and the first catch shows only the
            // message. That catch also takes any other RuntimeException, such as startActivity
            // finding no app for the link. Example: a url ending in "pro=" and a tracking value
            // 123 open that url with 123 appended as-is.
            if (url == null || url.isEmpty())
                throw new RuntimeException("No shipper URL found.");

            if (tracking == null || tracking.isEmpty())
                throw new RuntimeException("No tracking pro number found.");

            final Intent in = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url + tracking));
            startActivity(in);
        }catch(RuntimeException e){onErrorText(e.getMessage());}
        catch(Exception e){onError(e);}
    }

    @Override
    public void startUpload(String filePath, String cdiFileId) {
        // The upload is tied to both the given file id and this order's id.
        CDIPhotoUploadService.uploadOrderFile(this, filePath, cdiFileId, myId);
    }

}
