/*
 * Data-binding wrapper around a Quote that formats its JSON for quote screens. Every getter reads
 * quote.jsonData on each call, so the notifyChange in onSyncReceiver refreshes all bound fields.
 * Pricing comes from a "pricing" object and is split into per-item and per-ship-date
 * QuotePriceView rows. When that structure is absent or malformed, each list comes back empty.
 * updatePricing hands the request to Quote, and onSyncReceiver only fires while some caller has it
 * registered.
 */
package com.cyvivia.cdiaapp.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.cdiaapp.model.Quote;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteView extends BaseObservable {
    Quote quote;
    /**
     * Copied from the quote at construction, so later changes to quote.isStaff are not reflected
     * here.
     */
    boolean isStaff = false;


    public QuoteView(Quote quote) {
        this.quote = quote;
        isStaff = quote.isStaff;
    }

    public QuoteView(Context context, CDISQLHelper dbHelper, String user, Boolean staff) {
        this(new Quote(context, dbHelper, user, staff));
    }

    @Bindable
    public boolean isStaff() {
        return isStaff;
    }

    @Bindable
    public String getQuoteId() {
        return quote.jsonData.optString("quote_id", "");
    }

    @Bindable
    public String getJobTag() {
        return quote.jsonData.optString("job_tag", "");
    }

    @Bindable
    public String getCompanyName() {
        return quote.jsonData.optString("company_name", "");
    }

    @Bindable
    public String getDistributorName() {
        // Only staff see the distributor name; everyone else gets an empty string.
        return isStaff ? quote.jsonData.optString("distributor_name", "") : "";
    }

    @Bindable
    public String getUserCCNames() {
        return quote.jsonData.optString("user_cc_name", "");
    }

    @Bindable
    public String getDistributorPo() {
        return quote.jsonData.optString("distributor_po", "");
    }

    @Bindable
    public String getContractorPo() {
        return quote.jsonData.optString("contractor_po", "");
    }

    @Bindable
    public String getSalesOrderNumber() {
        return quote.jsonData.optString("sales_order_num", "");
    }

    @Bindable
    public String getShipToAddress() {
        StringBuilder shipToStr = new StringBuilder();
        // The name line is added only when present, and the instructions line only when non-empty.
        // Street and "city, state zip" are always added, with city before state. For example, with
        // no name and no instructions the result is "street\ncity, state zip".
        if (!CDIDataSync.optString(quote.jsonData, "shipto_name").isEmpty()) {
            shipToStr.append(CDIDataSync.optString(quote.jsonData, "shipto_name"));
            shipToStr.append("\n");
        }

        shipToStr.append(CDIDataSync.optString(quote.jsonData, "shipto_address"));
        shipToStr.append("\n");
        shipToStr.append(CDIDataSync.optString(quote.jsonData, "shipto_city"));
        shipToStr.append(", ");
        shipToStr.append(CDIDataSync.optString(quote.jsonData, "shipto_state"));
        shipToStr.append(" ");
        shipToStr.append(CDIDataSync.optString(quote.jsonData, "shipto_zip"));
        if (!CDIDataSync.optString(quote.jsonData, "shipto_instructions").isEmpty()) {
            shipToStr.append("\n");
            shipToStr.append(CDIDataSync.optString(quote.jsonData, "shipto_instructions"));
        }

        return shipToStr.toString();
    }

    @Bindable
    public String getShipToStreet() {
        return CDIDataSync.optString(quote.jsonData, "shipto_address");
    }

    @Bindable
    public String getShipToName() {
        return CDIDataSync.optString(quote.jsonData, "shipto_name");
    }

    @Bindable
    public String getShipToCity() {
        return CDIDataSync.optString(quote.jsonData, "shipto_city");
    }

    @Bindable
    public String getShipToState() {
        return CDIDataSync.optString(quote.jsonData, "shipto_state");
    }

    @Bindable
    public String getShipToZip() {
        return CDIDataSync.optString(quote.jsonData, "shipto_zip");
    }

    @Bindable
    public String getContactPhone() {
        return CDIDataSync.optString(quote.jsonData, "contact_phone");
    }

    @Bindable
    public String getContactName() {
        return CDIDataSync.optString(quote.jsonData, "contact_name");
    }

    @Bindable
    public boolean isCallAhead() {
        return quote.jsonData.optBoolean("call_ahead");
    }

    @Bindable
    public boolean isAddressPresent() {
        // Only the zip code decides whether an address counts as present.
        return !CDIDataSync.optString(quote.jsonData, "shipto_zip").isEmpty();
    }

    @Bindable
    public QuotePriceView[] getItemPriceViews() {
        try {
            // getJSONObject and getJSONArray throw when a key is missing or has the wrong type.
            // The catch then returns an empty array, so a quote without a pricing block shows no
            // item rows.
            JSONArray jsonArray = quote.jsonData.getJSONObject("pricing").getJSONArray("products");
            QuotePriceView[] views = new QuotePriceView[jsonArray.length()];
            for (int i = 0, bound = jsonArray.length(); i < bound; i++) {
                views[i] = new QuotePriceView(jsonArray.getJSONObject(i), QuotePriceView.ITEM);
            }
            return views;
        } catch (JSONException e) {
            return new QuotePriceView[0];
        }
    }

    @Bindable
    public QuotePriceView[] getTotalPriceViews() {
        try {
            JSONObject pricingObj = quote.jsonData.getJSONObject("pricing");
            JSONArray shipDates = pricingObj.getJSONArray("lead_time");
            // valid_total is required here: if it is missing, the whole ship-date list comes back
            // empty.
            boolean validTotal = pricingObj.getBoolean("valid_total");
            QuotePriceView[] views = new QuotePriceView[shipDates.length()];
            for (int i = 0, bound = shipDates.length(); i < bound; i++) {
                JSONObject shipDateJson = shipDates.getJSONObject(i);
                // Copies the quote-level flag into each ship-date object, because a TOTAL-mode
                // QuotePriceView reads valid_total from its own JSON. getJSONObject returns the
                // stored objects themselves, so this writes into quote.jsonData.
                shipDateJson.put("valid_total", validTotal);
                views[i] = new QuotePriceView(shipDateJson, QuotePriceView.TOTAL);
            }
            return views;
        } catch (JSONException e) {
            return new QuotePriceView[0];
        }
    }

    public void updatePricing(String action, String data) {
        // No notifyChange happens here, so the screen refreshes only through onSyncReceiver or
        // another notification.
        quote.getPricingForAddress(action, data);
    }

    /**
     * Calls notifyChange for any intent it receives, without checking the action, so every
     * bindable getter is read again.
     */
    public BroadcastReceiver onSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyChange();
        }
    };
}
