/*
 * Talks to the "/api/mycdi/" endpoints for the current user. syncActivity and startSyncService
 * pull activity data, either directly through syncFromRest or by starting DataSyncIntentService
 * with the ACTIVITY action. The post and clock methods build a Multimap of "params[...]" fields,
 * always including the constructor's userId, and hand it to the inherited ionPost. Most of them
 * share one pattern: the raw string reply goes through parseResponse and validateResponse, and the
 * caller's callback runs only when validation passes. Otherwise broadcastError receives the parsed
 * reply and the callback is never called.
 */
package com.cyvivia.cdiaapp.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvivia.cdiaapp.services.DataSyncIntentService;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import java.util.concurrent.Future;

import org.json.JSONObject;

public class MyCDI extends CDIDataSync {


    /**
     * Serves both as the Intent action given to the sync service and as the type passed to
     * loadById().
     */
    static public String ACTIVITY="activity";

    /**
     * Posts an empty parameter set to the activity endpoint; unlike the other models' handleSync,
     * nothing from a Bundle is forwarded.
     */
    public Boolean syncActivity(){
        return syncFromRest("/api/mycdi/activity", new Multimap());
    }

    public MyCDI(Context parentContext, CDISQLHelper sql, String thisUserId) {
        super(parentContext, sql, thisUserId);
    }

    /**
     * Reports success without issuing any request, so a sync routed here through handleSync
     * fetches nothing; syncActivity is the call that contacts the server.
     */
    @Override
    public Boolean handleSync(Bundle bundle){
        return true;
    }

    /**
     * Loads the ACTIVITY record under the fixed id "0" rather than a per-record id.
     */
    public Boolean loadById(){
        return loadById("0", ACTIVITY);
    }


    public void startSyncService() {
        // Runs the sync outside this object by starting DataSyncIntentService; the Intent carries
        // only the ACTIVITY action, with no id or extras.
        Intent meta_sync = new Intent(context, DataSyncIntentService.class);
        meta_sync.setAction(ACTIVITY);
        context.startService(meta_sync);
    }

    public Future<String> postMiscTask(String task_id, String start_arg){
        // Convenience overload that reports the reply through the inherited msgCallback.
        return postMiscTask(task_id, start_arg, msgCallback);
    }

    public Future<String> postMiscTask(String task_id, String start_arg, FutureCallback<String> callback){
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params[task_id]", task_id);
        kvp.add("params[user_id]", userId);
        // "params[start]" is sent as "1" only when start_arg is exactly "start" (case-sensitive);
        // any other value omits the field, and a null start_arg throws NullPointerException before
        // any request goes out.
        if(start_arg.equals("start"))kvp.add("params[start]", "1");
        return ionPost("/api/mycdi/start_task/", kvp, callback);
    }

    public Future<String> postRecognition(String nominated_user_id,
                                          String value_id,
                                          String customer_benefit,
                                          final FutureCallback<JSONObject> callback){

        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params[nominated_user_id]", nominated_user_id);
        kvp.add("params[value_id]", value_id);
        kvp.add("params[customer_benefit]", customer_benefit);
        kvp.add("params[nominating_user_id]", userId);

        // The caller's callback sees the parsed JSONObject only when validateResponse accepts it;
        // on rejection broadcastError gets the reply and the callback is not called, so callers
        // cannot wait on it to learn of failures.
        return ionPost("/api/mycdi/save_recognition/", kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                JSONObject jsonResponse = parseResponse(response);
                if(validateResponse(jsonResponse)){
                    callback.onCompleted(e, jsonResponse);
                }else{
                    broadcastError(jsonResponse);
                }
            }
        });
    }

    public Future<String> getTimeCard( final FutureCallback<JSONObject> callback){
        // add http post params
        Multimap kvp = new Multimap();
        // The user id is sent under the bare key "params", not "params[user_id]" as in the other
        // posts here.
        kvp.add("params", userId);
        return ionPost("/api/mycdi/time_clock_status/", kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                JSONObject jsonResponse = parseResponse(response);
                if(validateResponse(jsonResponse)){
                    callback.onCompleted(e, jsonResponse);
                }else{
                    broadcastError(jsonResponse);
                }
            }
        });
    }
    public Future<String> clockTime(final FutureCallback<JSONObject> callback){
        // Defaults morale to 0.
        return clockTime(callback, 0);
    }

    public Future<String> clockTime(final FutureCallback<JSONObject> callback, int morale){
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params[user_id]", userId);
        // Morale is sent as its decimal text, so 4 becomes "4" and the default becomes "0".
        kvp.add("params[morale]", Integer.toString(morale));
        return ionPost("/api/mycdi/time_clock/", kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                JSONObject jsonResponse = parseResponse(response);
                if(validateResponse(jsonResponse)){
                    callback.onCompleted(e, jsonResponse);
                }else{
                    broadcastError(jsonResponse);
                }
            }
        });
    }

    /**
     * Same validate-then-callback flow as postRecognition; note the callback comes first and the
     * feedback text second, and the text is posted as given.
     */
    public Future<String> postFeedback(final FutureCallback<JSONObject> callback, String feedback){
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params[user_id]", userId);
        kvp.add("params[feedback]", feedback);
        return ionPost("/api/mycdi/save_feedback/", kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                JSONObject jsonResponse = parseResponse(response);
                if(validateResponse(jsonResponse)){
                    callback.onCompleted(e, jsonResponse);
                }else{
                    broadcastError(jsonResponse);
                }
            }
        });
    }
}
