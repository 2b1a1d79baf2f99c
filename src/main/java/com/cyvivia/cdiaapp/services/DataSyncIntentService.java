/*
 * Runs one background data sync chosen by the intent's action and announces it when done. It opens
 * a database helper, reads the stored user id and staff flag, builds the matching model and lets
 * it sync. MyCDI syncs through syncActivity, and the other models through handleSync with the
 * intent extras. The helper is closed afterwards, and the model then broadcasts its sync; an
 * unmatched action only opens and closes the helper.
 */
package com.cyvivia.cdiaapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.cdiaapp.model.MyCDI;
import com.cyvivia.cdiaapp.model.Order;
import com.cyvivia.cdiaapp.model.OrderItem;
import com.cyvivia.cdiaapp.model.OrderSkids;
import com.cyvivia.cdiaapp.model.Quote;
import com.cyvivia.cdiaapp.model.Scheduler;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DataSyncIntentService extends IntentService {

    public static final String ON_NEW_DATA = "com.cyvivia.cdiaapp.services.action.ON_NEW_DATA";

    public DataSyncIntentService() {
        super("DataSyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CDIDataSync model = null;
        if (intent != null) {

            CDISQLHelper sql = new CDISQLHelper(getApplicationContext());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                    getApplicationContext());
            // Missing preferences give an empty user id and a non-staff flag.
            String user_id = prefs.getString("user_id","");
            Boolean is_staff = prefs.getBoolean("is_staff", false);
            String action = intent.getAction();

            // action is compared without a null check, so each intent sent here has to carry one.
            if (action.equals(Scheduler.SCHEDULER)){
                model = new Scheduler(getApplicationContext(),sql,user_id);
                model.handleSync(intent.getExtras());
            }

            else if (action.equals(Quote.QUOTE)){
                model = new Quote(getApplicationContext(),sql,user_id,is_staff);
                model.handleSync(intent.getExtras());
            }

            else if (action.equals(MyCDI.ACTIVITY)){
                model = new MyCDI(getApplicationContext(),sql,user_id);
                ((MyCDI)model).syncActivity();
            }

            else if (action.equals(Order.ORDER)){
                model = new Order(getApplicationContext(),sql,user_id,is_staff);
                model.handleSync(intent.getExtras());
            }

            else if (action.equals(OrderItem.ITEM)){
                model = new OrderItem(getApplicationContext(),sql,user_id,is_staff);
                model.handleSync(intent.getExtras());
            }

            else if (action.equals(OrderSkids.SKIDS)){
                model = new OrderSkids(getApplicationContext(),sql,user_id,is_staff);
                model.handleSync(intent.getExtras());
            }

            // Closed after whichever branch ran and before the model broadcasts.
            sql.close();

            // Nothing is broadcast when no action matched.
            if (model!=null)
                model.broadcastSync();
        }
    }


}
