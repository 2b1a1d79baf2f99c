/*
 * Describes an iso curb as a pitched curb with three side types and a displayed base height that
 * falls back to "11" when none is stored.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import com.cyvivia.cdiaapp.R;

import java.util.Vector;

import org.json.JSONObject;

public class IsoCurb extends PitchedCurb
{

  public IsoCurb(JSONObject json)
  {
    super(json);
    // With the inherited default "1", the initial side type selection is index 1.
    typeData = new Vector<>(2);
    typeData.addElement("0");
    typeData.addElement("1");
    typeData.addElement("2");
  }

  @Override
  public int getSideTypeArray()
  {
    return R.array.iso_curb;
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.iso_curb;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.isocurb;
  }


  @Override
  public String getBaseHeight()
  {
    return jsonObject.optString("base_height", "11");
  }

}
