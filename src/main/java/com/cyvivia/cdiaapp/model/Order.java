/*
 * Syncs one order's tracker JSON: handleSync takes the id from the Bundle's MY_ID entry and picks
 * the endpoint from isStaff, with staff getting "to_json_all" and others "to_json_myorder".
 */
package com.cyvivia.cdiaapp.model;

import android.content.Context;
import android.os.Bundle;

public class Order extends CDIDataSync {
    static public String ORDER="order";

    protected Boolean isStaff = false;

    public Order(Context parentContext, CDISQLHelper sql, String thisUserId, Boolean isStaff) {
        super(parentContext, sql, thisUserId);
        myType = ORDER;

        this.isStaff = isStaff;
    }


    @Override
    public Boolean handleSync(Bundle bundle){
        // A missing MY_ID gives null, which concatenation renders as "null" in the URL.
        myId = bundle.getString(MY_ID);
        String url;
        if(isStaff) url = "/api/tracker/to_json_all/" + myId;
        else url = "/api/tracker/to_json_myorder/" + myId;

        return syncFromRest(url, paramsFrom(bundle));

    }
}
