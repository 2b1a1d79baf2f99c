/*
 * Wraps one order-item JSON record for display and reads each field on demand. setJsonObject swaps
 * the record so one instance can be reused across items. Reworks are formatted by OrderItem and
 * can also be rendered as HTML spans.
 */
package com.cyvivia.cdiaapp.viewmodel;

import android.text.Html;
import android.text.Spanned;

import com.cyvivia.cdiaapp.model.OrderItem;

import org.json.JSONObject;

public class OrderItemView {
    JSONObject jsonObject;

    public OrderItemView(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getLine() {
        return jsonObject.optString("line");
    }
    public String getLogTask() {
            // Adds "@" in front of the task, so task "weld" gives "@weld" and a missing task gives
            // just "@".
            return String.format("@%s",jsonObject.optString("task"));
    }
    public String getReworks() {
        return OrderItem.parseReworks(jsonObject.optJSONArray("reworks"));
    }

    public Spanned getReworksHtml() {
        return Html.fromHtml(getReworks());
    }
    public String getGroupDesc(){
        return jsonObject.optString("group_id", "");
    }
    public String getNomenclature(){
        StringBuilder sb = new StringBuilder("");
        // custom_disp is used only when it is non-empty and not an explicit JSON null. It is
        // followed by "T" for turret_ready and "F" for not_kit, each with a trailing space, and
        // then the nomenclature; for example, turret_ready alone with nomenclature "Curb" gives "T
        // Curb".
        if(!jsonObject.optString("custom_disp","").isEmpty() && !jsonObject.isNull("custom_disp")) {
            sb.append(jsonObject.optString("custom_disp"));
            sb.append(" ");
        }
        if(jsonObject.optBoolean("turret_ready")){
            sb.append("T");
            sb.append(" ");
        }
        if(jsonObject.optBoolean("not_kit")){
            sb.append("F");
            sb.append(" ");
        }
        sb.append(jsonObject.optString("nomenclature"));
        return sb.toString();
    }
    public String getTimeToComplete(){return jsonObject.optString("time_to_completion", "");}
    public String getMachineName(){return jsonObject.optString("machine_name", "");}
}
