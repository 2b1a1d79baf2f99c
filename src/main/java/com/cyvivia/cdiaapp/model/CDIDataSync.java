/*
 * Abstract base for records cached as JSON in one SQLite table keyed by the (my_id, my_type) pair
 * and fetched by POSTing to the configured base URL with the stored api_token added to the
 * parameters. Responses go through parseResponse and validateResponse. Valid ones are cached with
 * a fresh timestamp or passed on, and the outcome reaches activities as local broadcasts.
 * Subclasses supply handleSync. startSyncService hands work to DataSyncIntentService with myType
 * as the intent action. needSync compares the cached timestamp with a limit in minutes, and
 * markForSync zeroes that timestamp so the row falls due.
 */
package com.cyvivia.cdiaapp.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.services.DataSyncIntentService;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.Date;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CDIDataSync {

    // cache table
    public static String TABLE = "cdi_objects";
    /**
     * Column names of the cache table; a row is identified by the MY_ID and MY_TYPE pair, which
     * createTableSql declares UNIQUE.
     */
    public static String MY_ID = "my_id";
    public static String MY_TYPE = "my_type";
    public static String JSON_DATA = "json_data";
    public static String UPDATED_AT = "updated_at";
    /**
     * Not a declared column: CDISQLHelper.get overwrites the first requested column with "ROWID AS
     * _id", so this name only fills that slot.
     */
    public static final String DB_ID = "_id";

    // broadcast messages to activities
    public static String ON_MSG = "CDIDataSync.ON_MSG";
    /**
     * Actions for LocalBroadcastManager intents; ON_MSG and ON_ERROR carry "opt" and "msg" extras,
     * ON_SYNC carries none.
     */
    public static String ON_ERROR = "CDIDataSync.ON_ERROR";
    public static String ON_SYNC = "CDIDataSync.ON_SYNC";

    // instance objects
    public JSONObject jsonData;
    public String myId;
    public String myType;
    public String userId;
    /**
     * Milliseconds since the epoch when this row was last cached, read back by loadData; it stays
     * 0 until a row is loaded.
     */
    public long updateAt;

    // milliseconds per minute
    long msMin = 60 * 1000;

    // object references
    protected Context context;
    protected CDISQLHelper db;
    protected String baseUrl;
    /**
     * Read once in the constructor from default shared preferences, so a token saved later is not
     * seen by an existing instance.
     */
    protected String apiToken = "";

    // cache table columns
    protected String[] dataKeyNames = new String[]{};

    // api default callback
    protected FutureCallback<String> cacheCallback = new FutureCallback<String>() {

        // The exception argument is not inspected: a failed request yields a null string,
        // parseResponse turns it into an empty object, validateResponse treats the missing "opt"
        // as "error", and broadcastError fires with empty extras.
        @Override
        public void onCompleted(Exception e, String json) {
            JSONObject jsonResult = parseResponse(json);
            if (validateResponse(jsonResult)) {
                cache(jsonResult);
                broadcastSync();
            } else {
                broadcastError(jsonResult);
            }
        }
    };

    // message/result display callback
    protected FutureCallback<String> msgCallback = new FutureCallback<String>() {

        // Same validation as cacheCallback, but a valid result is only broadcast as a message and
        // nothing is written to the cache.
        @Override
        public void onCompleted(Exception e, String json) {
            JSONObject jsonResult = parseResponse(json);
            if (validateResponse(jsonResult)) {
                broadcastMsg(jsonResult);
            } else {
                broadcastError(jsonResult);
            }
        }
    };

    // called from child classes
    public CDIDataSync(Context context, CDISQLHelper db, String userId) {
        this.context = context;
        this.jsonData = new JSONObject();
        this.db = db;
        this.userId = userId;
        // DB_ID must stay at index 0 because CDISQLHelper.get replaces that slot with the row id
        // alias.
        this.dataKeyNames = new String[]{DB_ID, MY_ID, MY_TYPE, UPDATED_AT, JSON_DATA};
        this.baseUrl = this.context.getResources().getString(R.string.base_url);
        this.apiToken = PreferenceManager.getDefaultSharedPreferences(this.context).getString("api_token", "");
    }

    public static String getBaseUrl(Context context) {
        return context.getResources().getString(R.string.base_url);
    }

    public Context getContext() {
        return this.context;
    }

    // used to create table when new db setup
    public static String createTableSql() {
        // No _id column is declared; queries use SQLite's implicit ROWID instead, and the UNIQUE
        // pair lets CONFLICT_REPLACE inserts overwrite an existing record.
        String format = "CREATE TABLE %s (%s TEXT, %s TEXT, %s TEXT, %s TEXT, UNIQUE(%s,%s));";
        return String.format(format, TABLE, MY_ID, MY_TYPE, UPDATED_AT, JSON_DATA, MY_ID, MY_TYPE);
    }

    // cursor data mapping for all instances
    public void loadData(Cursor cursor) {
        this.myId = cursor.getString(cursor.getColumnIndex(MY_ID));
        this.myType = cursor.getString(cursor.getColumnIndex(MY_TYPE));
        // updated_at is stored as the text of a long; a value that is not numeric makes
        // Long.parseLong throw NumberFormatException.
        this.updateAt = Long.parseLong(cursor.getString(cursor.getColumnIndex(UPDATED_AT)));
        this.jsonData = parseResponse(cursor.getString(cursor.getColumnIndex(JSON_DATA)));
    }

    // load from local cache, returns whether a row was found
    public Boolean loadById(String id, String myType) {
        // Both values are quoted and escaped with sqlEscapeString; String.valueOf turns a null
        // argument into the text "null", which then matches no real row.
        String selection = String.format("%s=%s AND %s=%s",
          MY_ID, DatabaseUtils.sqlEscapeString(String.valueOf(id)),
          MY_TYPE, DatabaseUtils.sqlEscapeString(String.valueOf(myType)));
        Cursor cursor = db.get(TABLE, dataKeyNames, selection);
        Boolean found;
        // Only the first row is loaded; the UNIQUE constraint allows at most one match anyway.
        if(found = cursor.moveToNext()) {loadData(cursor);}
        cursor.close();
        return found;
    }

    // If a default myType is available for the child class,
    // it can be automatically included for shorter load calls
    public Boolean loadById(String id) {
        // Uses whatever myType the instance currently holds, whether set by a subclass or by an
        // earlier load or setJsonData.
        return loadById(id, myType);
    }

    public long addReplace(ContentValues values) {
        return db.add(values, TABLE);
    }

    public Future<String> ionPost(String endpoint, Multimap params, FutureCallback<String> callback) {
        // Adds the token to the caller's Multimap itself, so the caller's object is changed by
        // this call.
        params.add("api_token", apiToken);
        Future<String> future = Ion.with(context)
          .load("POST", baseUrl + endpoint)
          .setBodyParameters(params)
          .asString()
          .setCallback(callback);
        return future;
    }

    // alternative post that sets a custom callback
    public Future<String> postWithCallback(String endpoint, Multimap params, final FutureCallback<JSONObject> callback) {
        // The caller's callback is reached only for a valid response; anything else, including a
        // failed request, goes to broadcastError instead.
        params.add("api_token", apiToken);
        FutureCallback<String> fs = new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                JSONObject jsonResult = parseResponse(result);
                if(validateResponse(jsonResult)) {
                    callback.onCompleted(e, jsonResult);
                } else {
                    broadcastError(jsonResult);
                }
            }
        };
        // pass custom call back and return the future
        return ionPost(endpoint, params, fs);
    }

    /**
     * Never returns null: null input or malformed JSON both give an empty JSONObject, so callers
     * can use opt methods without checks.
     */
    public static JSONObject parseResponse(String json) {
        if (json == null) return new JSONObject();
        JSONObject data = null;
        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
        return data;
    }

    public void setJsonData(JSONObject data) {
        this.jsonData = data;
        // Missing keys give "" for both id and type, and the row is then cached under that empty
        // pair.
        this.myId = data.optString(MY_ID, "");
        this.myType = data.optString(MY_TYPE, "");
    }

    /**
     * Updates the instance fields from data, stamps the current time and inserts with replace;
     * true only when the helper returns a positive row id (-1 on insert failure, 0 with no
     * database).
     */
    public Boolean cache(JSONObject data) {
        setJsonData(data);
        ContentValues values = new ContentValues();
        values.put(MY_ID, this.myId);
        values.put(MY_TYPE, this.myType);
        values.put(JSON_DATA, data.toString());
        values.put(UPDATED_AT, new Date().getTime());
        long row = addReplace(values);
        if(row > 0) { return true; } else { return false; }
    }


    /**
     * Anything other than "error" passes: {"opt":"ok"} gives true, while {"msg":"x"} defaults opt
     * to "error" and gives false.
     */
    public static Boolean validateResponse(JSONObject jsonResult) {
        String opt = jsonResult.optString("opt", "error");
        if(opt.equals("error")) {
            Log.d("Json Error Result", jsonResult.optString("msg", "JSON error"));
            return false;
        }
        return true;
    }

    abstract public Boolean handleSync(Bundle data);

    public void startSyncService(String myId) {
        Bundle data = new Bundle();
        data.putString(MY_ID, myId);
        startSyncService(data);
    }

    public void startSyncService(Bundle data) {
        // start the intent service
        Intent intent = new Intent(context, DataSyncIntentService.class);
        // The intent carries myType as its action and the bundle as its extras.
        intent.setAction(this.myType);
        intent.putExtras(data);
        context.startService(intent);
    }


    // get and cache data returns success (true/false)
    public Boolean syncFromRest(String endPoint, Multimap params) {
        try {
            // Passing a null callback and then calling get() blocks the calling thread until the
            // response arrives, so this belongs on a background thread.
            Future<String> response = ionPost(endPoint, params, null);
            JSONObject json = parseResponse(response.get());
            if (validateResponse(json)) {
                return cache(json);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    // converts a bundle to a post params object
    // skips m key
    public Multimap paramsFrom(Bundle bundle) {
        Multimap data = new Multimap();
        for(String key : bundle.keySet()) {
            // The "m" key is left out; Bundle.getString returns null for values that are not
            // Strings.
            if(!key.equals("m")) {
                data.add(key, bundle.getString(key));
            }
        }
        return data;
    }

    public long getMinutes(long ms) {
        // Integer division truncates: 119999 ms gives 1 minute.
        return ms/this.msMin;
    }

    // true if last update time is > minutes supplied
    public Boolean needSync(long minutes) {
        long now = new Date().getTime();
        long msElapsed = now - this.updateAt;
        Log.d("SyncScheduler", myType + " with id " + myId + " hasn't synced in " + getMinutes(msElapsed));
        // Strictly greater: with minutes = 5, an age of 5 min 59 s gives getMinutes 5 and returns
        // false, and 6 minutes returns true.
        if(getMinutes(msElapsed) > minutes) { return true; } else { return false; }
    }

    // resets the update time so the object is due for sync
    public void markForSync() {
        ContentValues values = new ContentValues();
        values.put(UPDATED_AT, 0);
        String where = String.format("%s=%s AND %s=%s",
          MY_ID, DatabaseUtils.sqlEscapeString(String.valueOf(myId)),
          MY_TYPE, DatabaseUtils.sqlEscapeString(String.valueOf(myType)));
        // Changes only the stored row, not this.updateAt; a later needSync sees the zero only
        // after the row is loaded again.
        db.update(values, TABLE, where);
    }

    // all these are broadcast to activities
    public void broadcastSync() {
        Intent intent = new Intent(ON_SYNC);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void broadcastMsg(JSONObject jsonResult) {
        Intent intent = new Intent(ON_MSG);
        intent.putExtra("opt", jsonResult.optString("opt", ""));
        intent.putExtra("msg", jsonResult.optString("msg", ""));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void broadcastError(JSONObject jsonResult) {
        Intent intent = new Intent(ON_ERROR);
        intent.putExtra("opt", jsonResult.optString("opt", ""));
        intent.putExtra("msg", jsonResult.optString("msg", ""));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public String toString() {
        return  "CDIDataSync{" +
                " jsonData=" + jsonData.toString() +
                ", myId='" + myId + '\'' +
                ", myType='" + myType + '\'' +
                '}';
    }

    public static String optString(JSONObject jsonObject, String key) {
        // Both JSON null and the literal string "null" come back as "".
        String v = jsonObject.isNull(key) ? "" : jsonObject.optString(key);
        return v.equals("null") ? "" : v;
    }

    /**
     * Elements are appended in argument order, and the nested arrays or objects themselves go into
     * the result rather than copies.
     */
    public static JSONArray concatArray(JSONArray... arrs)
      throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONArray arr : arrs) {
            for (int i = 0; i < arr.length(); i++) {
                result.put(arr.get(i));
            }
        }
        return result;
    }


}
