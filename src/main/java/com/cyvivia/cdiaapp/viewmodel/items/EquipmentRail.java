/*
 * Describes an equipment rail as a pitched curb with a length field, its own side type list and a
 * new-model search of "pm_er". Validation checks length first, then the pitched and straight curb
 * checks run in turn.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.koushikdutta.async.http.Multimap;

import java.util.Vector;

import org.json.JSONObject;

public class EquipmentRail extends PitchedCurb
{
  public EquipmentRail(JSONObject json)
  {
    super(json);
    // Replaces PitchedCurb's list; with the inherited default side type "1", the initial selection
    // is index 1.
    typeData = new Vector<>(2);
    typeData.addElement("0");
    typeData.addElement("1");
    typeData.addElement("2");
    typeData.addElement("9");
  }

  @Override
  public int getPitchArray()
  {
    return R.array.pitch;
  }

  @Override
  public int getSideTypeArray()
  {
    return R.array.er_curb;
  }


  @Override
  public boolean isHasLength()
  {
    return true;
  }

  @Override
  public boolean isHasConformingOption()
  {
    return true;
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.equipment_rail;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.erail;
  }

  @Override
  public int getNewModelHint()
  {
    return R.string.er_model;
  }

  @Override
  public String getNewModelSearch()
  {
    return "pm_er";
  }


  @Override
  public boolean validateCurb()
  {
    if (jsonObject.optInt("length_ft", 0) == 0)
      return false;
    return super.validateCurb();
  }

  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    // length_ft is written before the pitched curb fields and the parent's entries.
    params.put("params[length_ft]", jsonObject.optString("length_ft"));
    return super.toParams(params, context);
  }
}
