/*
 * Handles a single order item through the "/api/tracker_curb/" endpoints. handleSync stores the id
 * from MY_ID and syncs the completed-item JSON. The post methods then rely on that stored myId, or
 * on fields held in jsonData, so they depend on state left by an earlier sync. parseReworks is a
 * static helper that turns a rework array into HTML-like text.
 */
package com.cyvivia.cdiaapp.model;

import android.content.Context;
import android.os.Bundle;

import com.koushikdutta.async.http.Multimap;

import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderItem extends CDIDataSync {
    static public String ITEM="item";

    protected Boolean isStaff = false;

    public OrderItem(Context parentContext, CDISQLHelper sql, String thisUserId, Boolean isStaff) {
        super(parentContext, sql, thisUserId);
        myType = ITEM;

        this.isStaff = isStaff;
    }


    @Override
    public Boolean handleSync(Bundle bundle){
        myId = bundle.getString(MY_ID);
        String url;
        url = "/api/tracker_curb/to_json_complete/" + myId;
        return syncFromRest(url, paramsFrom(bundle));
    }


    public Future<String> unCompleteTask(String task_id){
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params", task_id);
        return ionPost("/api/tracker_curb/uncomplete_task/" + myId, kvp, cacheCallback);
    }


    public Future<String> issueRework(String rework_description, String rework_notes){
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params[rework_description]", rework_description);
        kvp.add("params[rework_notes]", rework_notes);
        return ionPost("/api/tracker_curb/issue_rework/" + myId, kvp, cacheCallback);
    }

    /**
     * Builds one entry per rework, wrapped in <del>...</del> when "disabled" is 1; e.g.
     * {disabled:"1", rework_description:"Gap", employee:"E1", rework_date:"D", rework_notes:"N"}
     * gives "<del>Rework: Gap, by E1 @ D N<br></del>".
     */
    public static String parseReworks(JSONArray reworks){
        try {
            StringBuilder builder = new StringBuilder();
            for(int i=0; i<reworks.length();i++){
                JSONObject jsonVal = reworks.optJSONObject(i);
                if(Integer.parseInt(jsonVal.optString("disabled").trim()) == 1)builder.append("<del>");
                builder.append("Rework: ")
                        .append(jsonVal.optString("rework_description"))
                        .append(", by ")
                        .append(jsonVal.optString("employee"))
                        .append(" @ ")
                        .append(jsonVal.optString("rework_date"))
                        .append(" ")
                        .append(jsonVal.optString("rework_notes"))
                        .append("<br>");

                if(Integer.parseInt(jsonVal.optString("disabled").trim()) == 1)builder.append("</del>");
            }
            return builder.toString();
        }catch (Exception e){
            // Any failure discards the whole text: a missing or non-numeric "disabled" (optString
            // gives "", which parseInt rejects), a non-object entry, or a null array all yield "".
            return "";
        }
    }


    public Future<String> postTask(String task_id,
                                      String opt) {

        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params[task_id]", task_id);
        kvp.add("params[user_id]", userId);
        kvp.add("params[opt]", opt);
        // The item's barcode comes from the synced jsonData, falling back to "" if absent.
        kvp.add("params[tracker_curb_code]", jsonData.optString("barcode",""));


        return ionPost( "/api/buildsch/do_task_nosch",
                kvp, cacheCallback);
    }

    /**
     * Adds the curb id, user and priority "17" into the caller's Multimap, so the passed map is
     * changed in place.
     */
    public Future<String> postECO( Multimap kvp) {
        // add http post params
        kvp.add("params[curb_id]", jsonData.optString("curb_id", ""));
        kvp.add("params[user_id]", userId);
        kvp.add("params[priority]", "17");
        return ionPost("/api/eco/new_eco/0", kvp, msgCallback);
    }

}
