/*
 * Drives the build schedule through "/api/buildsch/". handleSync picks the endpoint name from the
 * Bundle key "m" (default "buildsch_json") and syncs it with "options[master_only]" set to "0".
 * setJsonData derives myId and taskId from the loaded JSON. postTask caches a reply only when it
 * validates, yet both postTask and loadCurb pass every parsed reply to the callback. needSync
 * forces a sync when jsonData has no "days" array and otherwise defers to the base rule.
 */
package com.cyvivia.cdiaapp.model;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class Scheduler extends CDIDataSync {

    static public String SCHEDULER="scheduler";

    static public String TASK = "task";
    static public String TASK_ID = "task_id";


    public String taskId;
    public Scheduler(Context parentContext, CDISQLHelper sql, String thisUserId){
        super(parentContext, sql, thisUserId);

        myType = SCHEDULER;
    }
    @Override
    public void setJsonData(JSONObject jsonData){
        super.setJsonData(jsonData);

        // optString gives "" when "task" or "task_id" is missing, so myId and taskId are never
        // null after this.
        myId = jsonData.optString(TASK);
        taskId = jsonData.optString(TASK_ID);
    }

    public Boolean syncScheduler(String url, Multimap params){
        // Adds to the caller's Multimap in place, so reusing one map for two calls repeats the
        // option.
        params.add("options[master_only]", "0");
        return syncFromRest("/api/buildsch/" + url, params);
    }



    public Future<String> postTask( Multimap kvp, final FutureCallback<JSONObject> callback  ) {
        // add http post params
        kvp.add("options[master_only]", "0");
        kvp.add("params[user_id]", userId);
        return ionPost("/api/buildsch/do_task_json", kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                JSONObject jsonResponse = parseResponse(response);
                if(validateResponse(jsonResponse)){
                    cache(jsonResponse);
                }
                // The callback also runs when validation fails, so it must cope with a rejected or
                // unparsable reply.
                callback.onCompleted(e, jsonResponse);
            }
        });
    }

    public Future<String> loadCurb(String shipping_co_id, String barcode, final FutureCallback<JSONObject> callback) {
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params[user_id]", userId);
        kvp.add("params[shipping_co_id]",shipping_co_id);
        kvp.add("params[barcode]", barcode);
        return ionPost("/api/tracker/ship_curb_m", kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                JSONObject jsonResponse = parseResponse(response);
                callback.onCompleted(e, jsonResponse);
            }
        });
    }

    @Override
    public Boolean handleSync(Bundle bundle) {
        return syncScheduler(bundle.getString("m","buildsch_json"), paramsFrom(bundle));
    }

    @Override
    public Boolean needSync(long minutes) {
        try{
                // An empty array only logs and then falls through to the base check; a missing or
                // non-array "days" throws JSONException, which forces a sync.
                if(jsonData.getJSONArray("days").length()==0){
                    String message = myType + " with id " + myId + " has no days sync required";
                    Log.d("SyncScheduler", message);
                }

        }catch (JSONException e){
            String message = myType + " with id " + myId + " threw JSONException sync required";
            Log.d("SyncScheduler", message);
            return true;
        }

        return super.needSync(minutes);
    }
}
