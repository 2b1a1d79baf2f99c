/*
 * Describes an adjustable pitched curb as a straight curb with one fixed side type and one fixed
 * pitch. Validation and request parameters come from StraightCurb, so no pitch_id check applies.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import com.cyvivia.cdiaapp.R;

import java.util.Vector;

import org.json.JSONObject;

public class AdjustPitchedCurb extends StraightCurb
{
  public AdjustPitchedCurb(JSONObject json)
  {
    super(json);
    typeData = new Vector<>(1);
    typeData.addElement("5");
    pitchData = new Vector<>(1);
    pitchData.addElement("9");
  }


  @Override
  public int getPitchArray()
  {
    return R.array.pitch_adj;
  }

  @Override
  public int getPitchIndex()
  {
    // Always index 0, the only entry in pitchData, whatever pitch_id holds.
    return 0;
  }

  @Override
  public int getSideTypeIndex()
  {
    return 0;
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.adjustable_pitched_curb;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.adjustablecurb;
  }

  @Override
  public int getSideTypeArray()
  {
    return R.array.adjustable_curb;
  }

}
