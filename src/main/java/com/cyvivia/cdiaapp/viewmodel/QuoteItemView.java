/*
 * Observable data-binding model for one quote line item held as JSON; the layout binds to its
 * getters, and setJsonObject calls notifyChange so every bound field refreshes at once. The item
 * shown is a curb adapter: capability flags such as isHasLength and isHasConformingOption return
 * fixed values, and each array and index getter returns 0. Because these are public, non-final
 * methods, a subclass can override them to expose more fields. toParams turns the item into
 * request form parameters, taking field names from a string-array resource and sending flags as
 * "1" or "0".
 */
package com.cyvivia.cdiaapp.viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.cyvivia.cdiaapp.R;
import com.koushikdutta.async.http.Multimap;

import java.util.Vector;

import org.json.JSONObject;

public class QuoteItemView extends BaseObservable {

    public static final String TAG = "QuoteItemView";
    protected JSONObject jsonObject;

    public Vector<String> spacingData;
    public Vector<String> typeData;
    public Vector<String> pitchData;
    public Vector<String> extData;



    public QuoteItemView() {
        // Starts from an empty JSON object, so every getter returns its default until data is set;
        // for example, quantity reads "1" and base height reads "14".
        this(new JSONObject());
    }

    public QuoteItemView(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        notifyChange();
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Bindable
    public int getTypeId() {
        return jsonObject.optInt("curb_type_id", 0);
    }

    @Bindable
    public String getOldModel() {
        return jsonObject.optString("old_model");
    }

    @Bindable
    public String getOldModelId() {
        return jsonObject.optString("old_model_id");
    }

    @Bindable
    public String getOldPartId() {
        return jsonObject.optString("cdi_part_id_old");
    }

    @Bindable
    public String getNewModel() {
        return jsonObject.optString("new_model");
    }

    @Bindable
    public String getNewModelId() {
        return jsonObject.optString("new_model_id");
    }

    @Bindable
    public String getNewPartId() {
        return jsonObject.optString("cdi_part_id_new");
    }

    @Bindable
    public String getQty() {
        // A missing quantity displays as "1", but validateCurb reads the same key as an int with
        // default 0. A new item therefore shows a quantity of 1 yet fails validation until qty is
        // actually set.
        return jsonObject.optString("qty", "1");
    }

    @Bindable
    public String getRtuTag() {
        return jsonObject.optString("tag");
    }

    @Bindable
    public boolean isConforming() {
        return jsonObject.optBoolean("conforming", false);
    }

    @Bindable
    public String getPriceOverride() {
        return jsonObject.optString("price_override", "");
    }

    @Bindable
    public boolean isCustom() {
        return jsonObject.optBoolean("is_custom", false);
    }

    @Bindable
    public boolean isApplied() {
        return jsonObject.optBoolean("applied", false);
    }

    @Bindable
    public String getBaseHeight() {
        return jsonObject.optString("base_height", "14");
    }

    @Bindable
    public String getLengthInches() {
        // Returns the length_ft value, defaulting to "6"; the inch part is read separately as the
        // length_inch_id index.
        return jsonObject.optString("length_ft", "6");
    }

    @Bindable
    public String getWidthInches() {
        return jsonObject.optString("width_ft", "6");
    }

    @Bindable
    public int getLengthInchIndex() {
        return jsonObject.optInt("length_inch_id", 0);
    }

    @Bindable
    public int getWidthInchIndex() {
        return jsonObject.optInt("width_inch_id", 0);
    }

    @Bindable
    public int getDiameterIndex() {
        return jsonObject.optInt("diameter", 0);
    }

    @Bindable
    public int getFrameIndex() {
        return jsonObject.optInt("frame", 0);
    }

    @Bindable
    public String getZones() {
        // Reads the spacing key, defaulting to "1".
        return jsonObject.optString("spacing", "1");
    }

    @Bindable
    public boolean isHasOldModel() {
        return false;
    }

    @Bindable
    public boolean isHasNewModel() {
        return true;
    }

    @Bindable
    public boolean isCustomizable() {
        return false;
    }

    public boolean validateCurb() {
        // optInt accepts numeric strings, so "2" passes. A value of "0", a negative number, a
        // non-numeric string or a missing key all count as 0 or less and fail.
        return jsonObject.optInt("qty", 0) > 0;
    }

    @Bindable
    public boolean isHasLength() {
        return false;
    }

    @Bindable
    public boolean isHasConformingOption() {
        return false;
    }

    @Bindable
    public boolean isHasBaseHeight() {
        return false;
    }

    @Bindable
    public boolean isNewQuote() {
        // The item counts as new while quote_id is absent or 0; any non-zero id ties it to a saved
        // quote.
        return jsonObject.optInt("quote_id", 0) == 0;
    }

    @Bindable
    public int getItemTypeImage() {
        return R.drawable.curbadapter;
    }

    @Bindable
    public int getItemTypeName() {
        return R.string.curb_adapter;
    }

    @Bindable
    public int getFrameArray(){
        return 0;
    }
    @Bindable
    public int getDiameterArray(){
        return 0;
    }
    @Bindable
    public int getInchArray(){
        return 0;
    }
    @Bindable
    public int getExtensionArray(){return 0;}
    @Bindable
    public int getExtensionIndex(){return 0;}
    @Bindable
    public int getCatwalkArray(){return 0;}
    @Bindable
    public int getCatwalkIndex(){return 0;}
    @Bindable
    public int getSpacingArray(){return 0;}
    @Bindable
    public int getPitchArray(){return 0;}
    @Bindable
    public int getPitchIndex(){return 0;}
    @Bindable
    public int getSpacingIndex(){return 0;}
    @Bindable
    public int getSideTypeArray(){return 0;}
    @Bindable
    public int getSideTypeIndex(){return 0;}
    /**
     * For each name in the string-array resource, adds "params[name]" with that field's string
     * value. A missing field is therefore sent as an empty string; for example, name qty with
     * value 2 adds params[qty] = "2".
     */
    public void mapArray2Params(Multimap map, Context context, int array) {
        String[] params = context.getResources().getStringArray(array);
        for (String param : params) {
            map.add("params[" + param + "]", jsonObject.optString(param));
        }
    }

    /**
     * Adds the resource field list first, then conforming only when isHasConformingOption is true,
     * which it never is in this class. is_custom and applied are always sent as "1" or "0". The
     * same map that was passed in is returned.
     */
    public Multimap toParams(Multimap params, Context context) {
        mapArray2Params(params, context, R.array.item_fields);
        if (isHasConformingOption()) {
            params.add("params[conforming]", jsonObject.optBoolean("conforming", false) ? "1" : "0");
        }
        params.add("params[is_custom]", jsonObject.optBoolean("is_custom", false) ? "1" : "0");
        params.add("params[applied]", jsonObject.optBoolean("applied", false) ? "1" : "0");
        return params;
    }

    @Bindable
    public int getNewModelHint() {
        return R.string.new_model;
    }

    @Bindable
    public int getOldModelHint() {
        return R.string.old_model;
    }

    @Bindable
    public String getNewModelSearch() {
        // Both the new-model and old-model searches use the same "pm_model" key.
        return "pm_model";
    }

    @Bindable
    public String getOldModelSearch() {
        return "pm_model";
    }
}
