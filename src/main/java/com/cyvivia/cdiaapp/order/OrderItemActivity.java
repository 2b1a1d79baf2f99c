/*
 * Shows one order item on three pages, in this order: details, job costing and photos. It also
 * drives the item's sync. getRecord creates the OrderItem model once and loads it by myId. It
 * starts a refresh when there is no local copy, or when needSync(2) reports the copy as stale.
 * onSync hides the loading indicators and shows any "msg" the record carries as a toast. Menu
 * actions show the current page's indicator before posting through the model. The pages are kept
 * in frags and are saved to and restored from the instance state under their class names.
 */
package com.cyvivia.cdiaapp.order;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.RecordActivity;
import com.cyvivia.cdiaapp.model.OrderItem;
import com.cyvivia.cdiaapp.utils.Role;
import com.cyvivia.cdiaapp.widget.TaskDialogFragment;
import com.koushikdutta.async.http.Multimap;

public class OrderItemActivity extends RecordActivity {

    public OrderItem orderItem;

    /**
     * Users holding any of these roles see the rework menu item; onPrepareOptionsMenu checks this
     * list against cdiUser.roles.
     */
    private Integer[] reworkRoles = {Role.CDI_ROLE_MANAGER, Role.CDI_ROLE_SHOP_SUP, Role.CDI_ROLE_BATCHING, Role.CDI_ROLE_ENG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        invalidateOptionsMenu();

        super.onCreate(savedInstanceState);

        actionButton.setImageResource(R.drawable.qrcode_scan);
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void createFrags(Bundle savedInstanceState) {
        // The array index is the page position: onSaveInstanceState uses fixed indices 0 to 2, and
        // the menu and loading code use frags[pager.getCurrentItem()].
        frags = new CDIFragment[3];

        if (savedInstanceState != null) {
            // When "vaildFrags" is set, the pages are fetched from the fragment manager under the
            // class-name keys that onSaveInstanceState wrote; otherwise getFragsFromViewer(3)
            // fills the array.
            if (savedInstanceState.getBoolean("vaildFrags")) {
                frags[0] = (ItemDetailsFragment) getSupportFragmentManager().getFragment(savedInstanceState, ItemDetailsFragment.class.getName());
                frags[1] = (ItemJobCostingFragment) getSupportFragmentManager().getFragment(savedInstanceState, ItemJobCostingFragment.class.getName());
                frags[2] = (ItemPhotosFragment) getSupportFragmentManager().getFragment(savedInstanceState, ItemPhotosFragment.class.getName());
            } else
                getFragsFromViewer(3);
            // A page the pager had not made when the state was saved is made anew.
            if (frags[0] == null) frags[0] = ItemDetailsFragment.newInstance(myId);
            if (frags[1] == null) frags[1] = ItemJobCostingFragment.newInstance(myId);
            if (frags[2] == null) frags[2] = ItemPhotosFragment.newInstance(myId);
        } else {
            // On a fresh start, all three pages are created for the current myId.
            frags[0] = ItemDetailsFragment.newInstance(myId);
            frags[1] = ItemJobCostingFragment.newInstance(myId);
            frags[2] = ItemPhotosFragment.newInstance(myId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (frags != null) {
            FragmentManager mgr = getSupportFragmentManager();
            // putFragment needs a fragment that is added to the manager, so a page that was never
            // added is skipped here and rebuilt by the null checks in createFrags.
            if (frags[0].isAdded()) mgr.putFragment(outState, ItemDetailsFragment.class.getName(), frags[0]);
            if (frags[1].isAdded()) mgr.putFragment(outState, ItemJobCostingFragment.class.getName(), frags[1]);
            if (frags[2].isAdded()) mgr.putFragment(outState, ItemPhotosFragment.class.getName(), frags[2]);

            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cdi_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Any exception from the item lookup or the role check is logged, and the menu is
            // still prepared.
            menu.findItem(R.id.cdi_rework).setVisible(Role.check(reworkRoles, cdiUser.roles));

        } catch (Exception e) {
            Log.e("Exception", "", e);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.cdi_rework) {
            // When a rework is issued, the visible page shows its loading indicator before the
            // model posts the rework; hideRESTLoading later clears it.
            CDIReworkDialogFragment.newInstance(new CDIReworkDialogFragment.onRework() {
                @Override
                public void onIssue(String description, String notes) {
                    frags[pager.getCurrentItem()].showRESTLoading();
                    orderItem.issueRework(description, notes);
                }
            }).show(getFragmentManager(), "rework");

        } else if (id == R.id.cdi_task) {
            TaskDialogFragment.newInstance(TaskDialogFragment.JOB_TASK, new TaskDialogFragment.onTaskCallback() {
                @Override
                public void onTask(String title, String notes) {
                    frags[pager.getCurrentItem()].showRESTLoading();
                    orderItem.postTask(title, notes);
                }
            }).show(getSupportFragmentManager(), "task");

        } else if (id == R.id.cdi_photo) {
            // An item without a "barcode" value passes an empty string to the camera.
            startCurbCamera(orderItem.jsonData.optString("barcode", ""));

        } else if (id == R.id.cdi_eco) {
            EcoDialogFragment.newInstance(new EcoDialogFragment.EcoDialogListener() {
                @Override
                public void onECO(Multimap parts) {
                    frags[pager.getCurrentItem()].showRESTLoading();
                    orderItem.postECO(parts);
                }
            }).show(getSupportFragmentManager(), "eco");
        }

        // The base class also sees every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onFab() {
        startCodeScanner();
    }

    @Override
    public void getRecord() {
        if (orderItem == null) {
            orderItem = new OrderItem(this, db, cdiUser.user_id, cdiUser.is_staff);
        }

        if (orderItem.loadById(myId)) {
            // When a local copy loads but needSync(2) reports it as stale, a refresh starts while
            // the loaded copy stays in orderItem.
            if (orderItem.needSync(2)) {
                cdiRefresh();
                Log.d("Order Item", "Data is old, starting sync.");
            }
        } else {
            // With no local copy there is nothing to show, so the progress bar appears and a
            // refresh starts.
            showProgressBar();
            cdiRefresh();
        }
    }

    @Override
    protected void onSync() {
        // The indicators are hidden before the reload, so they clear even when loadById fails.
        hideRESTLoading();

        if (orderItem.loadById(myId)) {
            String msg = orderItem.jsonData.optString("msg", "");
            if (!msg.isEmpty()) cdiInfoToast(msg);
        }
    }

    @Override
    public void hideRESTLoading() {
        super.hideRESTLoading();
        // The current page's indicator is cleared too, matching the page that the menu actions
        // marked as loading.
        frags[pager.getCurrentItem()].hideRESTLoading();
    }

    @Override
    public void cdiRefresh() {
        // The indicator is shown before the sync service starts; onSync clears it when the sync
        // completes.
        showRESTLoading();
        orderItem.startSyncService(myId);
    }
}
