/*
 * Holds one quote and its line items, addressed by the myId that handleSync reads from MY_ID and
 * that most "/api/quote/..." URLs end with. Saving details, pending orders, CC users and notes
 * goes through cacheCallback, and emailing goes through msgCallback. The order, item, address and
 * pricing calls parse and validate the reply themselves, sending failures to broadcastError. Item
 * changes refresh the quote by calling startSyncService, and getPricingForAddress writes its
 * result into jsonData before caching and broadcasting. Future here is the koushikdutta type, not
 * java.util.concurrent.
 */
package com.cyvivia.cdiaapp.model;

import android.content.Context;
import android.os.Bundle;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import org.json.JSONException;
import org.json.JSONObject;

public class Quote extends CDIDataSync {
    static public String QUOTE="quote";


    /**
     * Public here; addNote reads it to decide whether internal notes may be sent.
     */
    public Boolean isStaff = false;
    public Quote(Context parentContext, CDISQLHelper sql, String thisUserId, Boolean isStaff) {
        super(parentContext, sql, thisUserId);
        myType = QUOTE;

        this.isStaff = isStaff;
    }



    @Override
    public Boolean handleSync(Bundle bundle){
        myId = bundle.getString(MY_ID);
       return syncFromRest("/api/quote/to_json/" + myId, paramsFrom(bundle));
    }

    public Future<String> saveQuoteDetail(Multimap kvp){
        return ionPost("/api/quote/save_details/" + myId, kvp, cacheCallback);
    }
    public Future<String> savePendingOrder(Multimap kvp){
        return ionPost("/api/quote/save_pending_order/" + myId, kvp, cacheCallback);
    }
    public Future<String> addCC(Multimap kvp){
        return ionPost("/api/quote/add_user_cc/" + myId, kvp, cacheCallback);

    }

    public Future<String> removeCC(String user_id){
        Multimap kvp = new Multimap();
        kvp.add("params[user_id]", user_id);
        return ionPost("/api/quote/remove_user_cc/" + myId, kvp, cacheCallback);
    }

    public Future<String> emailQuote(Multimap kvp) {
        return ionPost("/api/quote_pdf/email/" + myId, kvp, msgCallback);
    }

    /**
     * Same validate-then-callback pattern as the other JSON calls; the callback is not called when
     * validation fails.
     */
    public Future<String> addOrder(Multimap kvp, final FutureCallback<JSONObject> callback  ) {
        return ionPost("/api/quote/add_order/" + myId,
                kvp, new FutureCallback<String>() {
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

    public Future<String> deleteItem(String quote_curb_id) {
        // add http post params
        Multimap kvp = new Multimap();
        // The quote id travels as a parameter while the item id goes in the URL; on success the
        // quote is resynced, and there is no caller callback.
        kvp.add("params[quote_id]", this.myId);
        return ionPost("/api/quote_curb/del_curb/" + quote_curb_id, kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                JSONObject jsonResponse = parseResponse(response);
                if(validateResponse(jsonResponse)){
                    startSyncService(myId);
                }else{
                    broadcastError(jsonResponse);
                }

            }
        });
    }

    public Future<String> postItem(String quote_curb_id, Multimap kvp, final FutureCallback<String> callback  ) {
       return ionPost("/api/quote_curb/save_quote_curb/" + quote_curb_id, kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                JSONObject jsonResponse = parseResponse(response);
                if(validateResponse(jsonResponse)){
                    // The quote id is read from the reply rather than from myId, with optString
                    // yielding "" if the reply lacks it; that id is both resynced and handed to
                    // the callback.
                    String quote_id = jsonResponse.optString("quote_id");
                    startSyncService(quote_id);
                    callback.onCompleted(e, quote_id);
                }else{
                    broadcastError(jsonResponse);
                }
            }
        });
    }
    public Future<String> addNote(String note, Boolean internal) {
        // only staff may add internal notes
        if(!this.isStaff)internal=false;
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params[cdi_note]", note);
        // For non-staff, internal was already forced to false; for staff, a null internal throws
        // NullPointerException when unboxed here.
        kvp.add("params[internal]", internal ? "1" : "0");

        return ionPost("/api/quote/add_notes/" + myId,
                kvp, cacheCallback);
    }


    public Future<String> strikeOutNote(String note_id) {
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params", note_id);
        return ionPost( "/api/quote/strikeout_note/" + myId,
                kvp, cacheCallback);
    }


    public Future<String> checkNote(String note_id) {
        // add http post params
        Multimap kvp = new Multimap();
        kvp.add("params", note_id);
        return ionPost("/api/quote/check_note/" + myId, kvp, cacheCallback);
    }

    /**
     * Fills the item in place and returns the same object: quote_curb_id becomes "0" and qty "1"
     * every time, while curb_type_id is set to "1" only when absent, so a preset type survives.
     */
    public static JSONObject getBaseItem(JSONObject item){

        try {
            item.put("quote_curb_id","0");
            if(!item.has("curb_type_id"))item.put("curb_type_id","1");
            item.put("qty","1");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return item;
    }


    public Future<String> addressFromZip(String zip, String user_id, final FutureCallback<JSONObject> callback){
        Multimap kvp = new Multimap();
        kvp.add("params[zip]", zip);
        // Sends the user_id argument, not the model's own userId field.
        kvp.add("params[user_id]", user_id);
        return ionPost( "/api/address/from_zip", kvp, new FutureCallback<String>() {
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

    public Future<String> getPricingForAddress(String zip,
                                               String state){

        Multimap kvp = new Multimap();
        // Zip and state are nested under "shipto" in the posted parameters.
        kvp.add("params[shipto][zip]", zip);
        kvp.add("params[shipto][state]", state);
        return ionPost("/api/quote/get_pricing_for_address/" + myId, kvp, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String s) {
                JSONObject jsonResponse = parseResponse(s);
                if(validateResponse(jsonResponse)){
                    try {
                        // The whole validated reply is stored under "pricing", replacing any
                        // earlier value, then jsonData is cached and a sync broadcast; if put
                        // throws, the trace is printed and neither cache nor broadcast happens.
                        jsonData.put("pricing", jsonResponse);

                        cache(jsonData);
                        broadcastSync();
                    }catch (JSONException je){
                        je.printStackTrace();
                    }

                }else{
                    broadcastError(jsonResponse);
                }
            }
        });
    }

}
