/*
 * Bindable price row built from JSON in one of two modes. TOTAL rows are labelled by ship date and
 * show the quote total or a missing-price message. ITEM rows are labelled by item and show a
 * no-price text or the first listed price.
 */
package com.cyvivia.cdiaapp.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotePriceView extends BaseObservable {
    public static final int TOTAL = 1;
    public static final int ITEM = 2;
    int type;
    JSONObject jsonObject;

    public QuotePriceView(JSONObject jsonObject, int type) {
        this.jsonObject = jsonObject;
        this.type = type;
    }

    @Bindable
    public String getLabel(){
        return type == TOTAL ? jsonObject.optString("ship_date") : jsonObject.optString("label");
    }

    @Bindable
    public String getPrice(){
        // If valid_total is false or missing, the row shows the missing-price sentence. Otherwise
        // a total of exactly "0" displays as "NA".
        if(type == TOTAL) {
            String total = jsonObject.optString("total");
            boolean hasValidTotal = jsonObject.optBoolean("valid_total");
            if(hasValidTotal){
                return total.equals("0") ? "NA" : total;
            }else{
                return "1 or more items do not have a price.";
            }
        }else{
            String noPrice = jsonObject.optString("no_price");
            // A non-empty no_price text takes priority over any prices. With neither present, the
            // price is an empty string.
            if(!noPrice.isEmpty()){
                return noPrice;
            }
            JSONArray prices = jsonObject.optJSONArray("prices");
            if(prices != null && prices.length() > 0) {
                return prices.optString(0);
            }
            return "";
        }
    }
}
