/*
 * Wraps an order tracker JSON record and turns its fields into display strings, reading the
 * current object on each call. setJsonObject swaps the record so the same view can be rebound.
 * Missing keys yield empty strings, so the formatted address methods still return their separators
 * even when every ship-to field is absent. Alerts are flattened into a single line of text instead
 * of being kept as a list.
 */
package com.cyvivia.cdiaapp.viewmodel;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderView {
    JSONObject jsonObject;

    public OrderView(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject){
        this.jsonObject = jsonObject;
    }
    public String getID(){
        return jsonObject.optString("tracker_id");
    }
    public String getJobTag(){
        return jsonObject.optString("job_tag");
    }
    public String getCompany(){
        return jsonObject.optString("company_name");
    }
    public String getCdiLocation(){
        return jsonObject.optString("cdi_location");
    }
    public String getShippingCo(){
        return jsonObject.optString("shipping_co");
    }
    public String getShippingAddress(){
        // Puts the state before the city, so state S, city C and zip Z give "S, C Z". With all
        // three missing, the result is ", " followed by a space.
        return String.format("%s, %s %s",jsonObject.optString("shipto_state"),jsonObject.optString("shipto_city"),jsonObject.optString("shipto_zip"));
    }
    public String getShipToAddress(){
        // Produces three lines: name, street, then state, city and zip in the same order as
        // getShippingAddress. When every field is missing, the result is two newlines, a comma and
        // two spaces.
        return String.format("%s\n%s\n%s, %s %s",jsonObject.optString("shipto_name"),jsonObject.optString("shipto_address")
                ,jsonObject.optString("shipto_state"),jsonObject.optString("shipto_city"),jsonObject.optString("shipto_zip"));
    }
    public String getScheduledShip(){
        return jsonObject.optString("scheduled_ship");
    }
    public String getActualShip(){
        return jsonObject.optString("actual_ship");
    }
    public String getSchReceiveShip(){
        return jsonObject.optString("sch_receive_ship");
    }
    public String getReceiveShip(){
        return jsonObject.optString("receive_ship");
    }
    public String getDistributorPo(){
        return jsonObject.optString("distributor_po");
    }
    public String getContractorPo(){
        return jsonObject.optString("contractor_po");
    }
    public String getSalesOrderNum(){
        return jsonObject.optString("sales_order_num");
    }
    public String getTrackerDate(){
        return jsonObject.optString("tracker_date");
    }
    public String getTrackingProNum(){
        return jsonObject.optString("tracking_pro_num");
    }
    public String getPhone(){
        return jsonObject.optString("phone");
    }
    public String getShippingStatus(){
        return jsonObject.optString("shipping_status");
    }
    public String getShippingStatusDate(){
        return jsonObject.optString("shipping_status_date");
    }
    public String getContactName(){
        return jsonObject.optString("contact_name");
    }
    public String getContactPhone(){
        return jsonObject.optString("contact_phone");
    }


    /**
     * Wraps each alert in asterisks, with one leading space and two trailing spaces. For example,
     * alerts ["A","B"] give " *A*   *B*  ". A missing alerts array gives an empty string.
     */
    public String getCheckNotes() {
        StringBuilder sb = new StringBuilder("");
        JSONArray alerts = jsonObject.optJSONArray("alerts");
        if(alerts != null){
            int length = alerts.length();
            for(int i=0; i < length; i++){
                sb.append(" *");
                sb.append(alerts.optString(i));
                sb.append("*  ");
            }
        }
        return sb.toString();
    }
}
