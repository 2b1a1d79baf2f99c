/*
 * Shows one order's skids on a single page and drives their sync. getRecord creates the OrderSkids
 * model once and loads it by myId. A missing local copy shows the progress bar and starts a
 * refresh. A copy that needSync(1) reports as stale only starts a refresh. cdiRefresh shows the
 * loading indicator before it starts the model's sync service. onSync hides the indicator and
 * shows any "msg" in the record as a toast.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;

import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.RecordActivity;
import com.cyvivia.cdiaapp.model.OrderSkids;

public class SkidsActivity extends RecordActivity {

    OrderSkids orderSkids;


    @Override
    public void createFrags(Bundle savedInstanceState) {
        frags = new CDIFragment[1];

        if (savedInstanceState != null) {
            // A saved flag means the page is fetched back under SkidsFragment's class name;
            // otherwise getFragsFromViewer(1) fills the array.
            if (savedInstanceState.getBoolean("vaildFrags")) {
                frags[0] = (SkidsFragment) getSupportFragmentManager().getFragment(savedInstanceState, SkidsFragment.class.getName());
            } else
                getFragsFromViewer(1);
            // A page the pager had not made when the state was saved is made anew.
            if (frags[0] == null) frags[0] = SkidsFragment.newInstance(myId);
        } else {
            frags[0] = SkidsFragment.newInstance(myId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (frags != null) {
            FragmentManager mgr = getSupportFragmentManager();
            // putFragment requires the fragment to be added to this manager.
            if (frags[0].isAdded()) mgr.putFragment(outState, SkidsFragment.class.getName(), frags[0]);

            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar title is set every time the menu is created.
        toolbar.setTitle("Skids");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void getRecord() {
        if (orderSkids == null) {
            orderSkids = new OrderSkids(this, db, cdiUser.user_id, cdiUser.is_staff);
        }

        if (orderSkids.loadById(myId)) {
            if (orderSkids.needSync(1)) {
                cdiRefresh();
                Log.d("Order Item", "Data is old, starting sync.");
            }
        } else {
            showProgressBar();
            cdiRefresh();
        }
    }

    @Override
    protected void onSync() {
        // The indicator is hidden before the reload, so it clears even when loadById fails.
        hideRESTLoading();

        if (orderSkids.loadById(myId)) {
            String msg = orderSkids.jsonData.optString("msg", "");
            if (!msg.isEmpty()) cdiInfoToast(msg);
        }
    }

    @Override
    public void cdiRefresh() {
        showRESTLoading();
        orderSkids.startSyncService(myId);
    }
}
