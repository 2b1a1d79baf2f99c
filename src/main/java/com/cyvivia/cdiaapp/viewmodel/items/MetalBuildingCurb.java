/*
 * Describes a metal building curb as a pitched curb limited to two side types, with its own
 * default side type.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import com.cyvivia.cdiaapp.R;

import java.util.Vector;

import org.json.JSONObject;

public class MetalBuildingCurb extends PitchedCurb
{
  public MetalBuildingCurb(JSONObject json)
  {
    super(json);
    typeData = new Vector<>(2);
    typeData.addElement("3");
    typeData.addElement("4");
  }

  @Override
  public int getSideTypeArray()
  {
    return R.array.metal_curb;

  }

  @Override
  public int getItemTypeName()
  {
    return R.string.metal_building_curb;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.pitchmtl;
  }

  @Override
  public int getSideTypeIndex()
  {
    // Defaults to "3", which is index 0; PitchedCurb's default "1" is not in this list and would
    // give -1.
    return typeData.indexOf(jsonObject.optString("side_type_id", "3"));
  }

}
