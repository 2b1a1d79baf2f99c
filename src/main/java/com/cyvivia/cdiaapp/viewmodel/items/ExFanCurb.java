/*
 * Describes the ex fan curb as a pitched curb with length, width and base height but no new model.
 * Its validation stands alone rather than chaining to PitchedCurb, and its parameters add
 * ex_fan_fields ahead of the straight curb fields.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import androidx.databinding.Bindable;

import com.cyvivia.cdiaapp.R;
import com.koushikdutta.async.http.Multimap;

import java.util.Vector;

import org.json.JSONObject;

public class ExFanCurb extends PitchedCurb
{

  public ExFanCurb(JSONObject json)
  {
    super(json);
    // Six side type codes in selector order; the inherited default "1" maps to index 2.
    typeData = new Vector<>(6);
    typeData.addElement("0");
    typeData.addElement("10");
    typeData.addElement("1");
    typeData.addElement("2");
    typeData.addElement("3");
    typeData.addElement("4");
  }

  @Override
  @Bindable
  public boolean isHasBaseHeight()
  {
    return true;
  }

  @Override
  public boolean isHasNewModel()
  {
    return false;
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
    return R.string.ex_fan_curb;
  }

  @Override
  public int getSideTypeArray()
  {
    return R.array.exfan_curb;
  }

  @Override
  public int getPitchArray()
  {
    return R.array.pitch;
  }

  @Override
  public int getInchArray()
  {
    return R.array.inch_fields;
  }


  @Override
  public boolean validateCurb()
  {
    // Only length, width and base height are required here; pitch_id and cdi_part_id_new are not
    // checked because the parent checks are never called.
    if (jsonObject.optInt("length_ft", 0) == 0)
      return false;
    if (jsonObject.optInt("width_ft", 0) == 0)
      return false;
    return jsonObject.optInt("base_height", 0) != 0;
  }


  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    mapArray2Params(params, context, R.array.ex_fan_fields);
    return super.toParams(params, context);
  }


}
