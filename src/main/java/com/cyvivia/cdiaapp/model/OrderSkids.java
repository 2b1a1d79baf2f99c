/*
 * Manages the skids of one order: handleSync records the order id from MY_ID and syncs
 * "/api/tracker/to_json_skids/". The skid, delete and unskid posts all append that stored myId to
 * their URL and report through cacheCallback.
 */
package com.cyvivia.cdiaapp.model;

import android.content.Context;
import android.os.Bundle;

import com.koushikdutta.async.http.Multimap;

import java.util.concurrent.Future;

public class OrderSkids extends CDIDataSync {
    static public String SKIDS="skids";

    protected Boolean isStaff = false;

    public OrderSkids(Context parentContext, CDISQLHelper sql, String thisUserId, Boolean isStaff) {
        super(parentContext, sql, thisUserId);
        myType = SKIDS;

        this.isStaff = isStaff;
    }


    @Override
    public Boolean handleSync(Bundle bundle){
        myId = bundle.getString(MY_ID);
        String url;
        url = "/api/tracker/to_json_skids/" + myId;
        return syncFromRest(url, paramsFrom(bundle));
    }


    /**
     * Posts the caller's Multimap unchanged, so the caller supplies every field.
     */
    public Future<String> skidCurb(Multimap kvp) {
        return ionPost("/api/tracker/skid_curb/" + myId, kvp, cacheCallback);
    }

    public Future<String> deleteSkid(String skid_id) {
        Multimap kvp = new Multimap();
        // The single id goes under the bare "params" key, as in unSkidCurb.
        kvp.add("params", skid_id);
        return ionPost("/api/tracker/delete_skid/" + myId, kvp, cacheCallback);
    }

    public Future<String> unSkidCurb(String curb_id) {
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params", curb_id);
        return ionPost("/api/tracker/unskid_curb/" + myId, kvp, cacheCallback);
    }

}
