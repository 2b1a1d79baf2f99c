/*
 * Keeps the signed-in user's identity in public fields that mirror the default SharedPreferences.
 * The constructor and loadPreferences copy the stored values into the fields. savePreferences
 * stores a sign-in reply and then reloads. signIn posts the stored email and password to the
 * sign-in endpoint and saves the reply on success. signOut blanks the stored keys, clears the file
 * cache and cookies, and then reloads. is_live is derived rather than stored.
 */
package com.cyvivia.cdiaapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.CDIFile;
import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.cdiaapp.model.MyCDI;
import com.cyvivia.cdiaapp.utils.CDIBarCode;
import com.cyvivia.cdiaapp.utils.Role;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class CDIUser {

    /**
     * Setting these fields does not persist them, and the next loadPreferences overwrites them.
     */
    public String user_id = "", cdi_location_id = "", user_name = "", email = "";
    public Boolean is_staff = false, is_live = false;
    public String api_token = "";
    public ArrayList<Integer> roles = new ArrayList<Integer>();
    public CDIBarCode cdiBarCode;

    Context context;
    CDISQLHelper db;

    public CDIUser(Context context, CDISQLHelper db){
        this.context = context;
        this.db = db;
        this.cdiBarCode = new CDIBarCode();
        this.loadPreferences();
    }

    public void loadPreferences(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        user_id = prefs.getString("user_id","");
        user_name = prefs.getString("user_name", "");
        email = prefs.getString("email", "");
        cdi_location_id = prefs.getString("cdi_location_id", "");
        api_token = prefs.getString("api_token", "");
        is_staff = prefs.getBoolean("is_staff",false);

        // True exactly when a user id is stored. After signOut, user_id is "", so is_live becomes
        // false.
        is_live = (user_id.length() > 0);

        try {
            roles.clear();
            // Roles are stored as a comma-joined list with quotes at either end. For example,
            // "\"3\",\"7\"" splits into two entries, is stripped, and becomes [3, 7]. An empty
            // string splits to [""], which fails to parse, so roles stays empty and the
            // invalid-format log line appears. A bad entry keeps the entries parsed before it and
            // drops the ones after it.
            String string_roles[] = prefs.getString("roles", "").split(",");

            for (String string_role : string_roles){
                int this_role = Integer.parseInt(string_role.replaceAll("^\"|\"$", ""));
                roles.add(this_role);
            }
        }
        catch (NumberFormatException n){
            Log.d("Invalid Role Format", "");
        }
        catch (Exception e){
            Log.d("Roles not found", "");
        }


        Log.d("loadPreferences","data = "+  user_id + ", " + user_name + ", " + email);
    }

    /**
     * Returns false, storing nothing, when the reply lacks a field.
     */
    public Boolean savePreferences(JSONObject data){
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();

        try {
            prefs.putBoolean("is_staff", data.getBoolean("is_staff"));
            prefs.putString("user_id", data.getString("user_id"));
            prefs.putString("user_name", data.getString("user_name"));
            prefs.putString("cdi_location_id",data.getString("cdi_location_id"));
            prefs.putString("api_token", data.getString("user_api_token"));
            // Only staff replies touch the stored roles. For a non-staff user, whatever "roles"
            // string was already stored is left as it is.
            if(data.getBoolean("is_staff")) {
                JSONObject roles = data.optJSONObject("roles");
                if(roles != null) {
                    // names() is null for an empty object: a staff user with no roles.
                    prefs.putString("roles", roles.length() > 0 ? roles.names().join(",") : "");
                }
            }

            prefs.apply();

            // apply updates the in-memory preferences at once, so this reload already sees the
            // values just written.
            loadPreferences();
            return true;

        } catch (JSONException e) {
            is_live = false;
            Log.d("CDIUser", "Error Saving User Preferences: " + e.toString());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null and sends no request when no email is stored. Otherwise exactly one of the two
     * callbacks runs when Ion completes.
     */
    public Future<String> signIn(final FutureCallback<String> callback, final FutureCallback<String> error){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if(prefs.getString("email", "").length() > 0) {
            Multimap formData = new Multimap();
            formData.add("params[email]", prefs.getString("email", ""));
            formData.add("params[passwd]", prefs.getString("pwd",""));
            formData.add("params[save_pwd]", "0");

            return getMyCDI().ionPost("/api/mycdi/sign_in", formData, new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    JSONObject resp = CDIDataSync.parseResponse(result);

                    // Success needs opt "login", result true and every field stored. On failure
                    // only the in-memory fields are cleared, not the stored ones.
                    if (resp.optString("opt", "").equals("login") && resp.optBoolean("result") && savePreferences(resp)) {
                        is_live = true;
                        callback.onCompleted(e, "Signed Successful");

                    } else {
                        is_live = false;
                        cdi_location_id = "";
                        user_id = "";
                        is_staff = false;

                        error.onCompleted(e, resp.optString("msg", "Sign In Error"));
                    }
                }
            });
        }
        else return null;
    }

    public void signOut(){
        is_live = false;
        // Called before the roles are blanked and reloaded, so Role.check still sees the user's
        // current roles.
        CDIFile.clearFileCache(Role.check(Role.SHOP_ROLES, roles));

        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString("email", "");
        prefs.putString("pwd", "");
        prefs.putString("user_id", "");
        prefs.putString("cdi_location_id", "");
        prefs.putString("api_token", "");
        prefs.putString("roles", "");
        prefs.putBoolean("is_staff", false);
        prefs.putBoolean("show_swipe_hint", true);

        prefs.apply();

        // Drops the stored cookies so the next request does not carry the old session.
        Ion.getDefault(context).getCookieMiddleware().clear();
        // Reloads so the fields match the blanked preferences, and roles ends up empty.
        loadPreferences();
    }

    /**
     * Builds a new MyCDI on each call with the current user_id, so it reflects the latest sign-in.
     */
    MyCDI getMyCDI(){
        return new MyCDI(context, db, user_id);
    }

}
