/*
 * Describes a pitched curb as a straight curb that adds a pitch selector. Side type and pitch
 * values from the JSON are mapped to selector positions through typeData and pitchData, and
 * validation requires a nonzero pitch before StraightCurb's checks run.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import com.cyvivia.cdiaapp.R;

import java.util.Vector;

import org.json.JSONObject;

public class PitchedCurb extends StraightCurb
{
  public PitchedCurb(JSONObject json)
  {
    super(json);

    typeData = new Vector<>(3);
    typeData.addElement("1");
    typeData.addElement("2");
    typeData.addElement("9");

    // Pitch codes run from "0" to "9", so pitch_id "3" maps to index 3.
    pitchData = new Vector<>(10);
    for (int n = 0; n < 10; n++)
      pitchData.addElement(Integer.toString(n));

  }


  @Override
  public int getPitchArray()
  {
    return R.array.pitch;
  }


  @Override
  public int getSideTypeIndex()
  {
    return typeData.indexOf(jsonObject.optString("side_type_id", "1"));
  }

  @Override
  public int getPitchIndex()
  {
    return pitchData.indexOf(jsonObject.optString("pitch_id", "0"));
  }

  @Override
  public int getSideTypeArray()
  {
    return R.array.pitched_curb;
  }

  @Override
  public boolean validateCurb()
  {
    // The default pitch "0" fails here, so a pitch must be chosen.
    if (jsonObject.optInt("pitch_id", 0) == 0)
      return false;
    return super.validateCurb();
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.pitched_curb;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.pitchstd;
  }
}
