/*
 * Describes a straight curb with a base height, a side type choice and the conforming option;
 * PitchedCurb and AdjustPitchedCurb build on it. Side type codes in typeData map stored values to
 * selector positions, and subclasses replace that list after this constructor runs.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteItemView;
import com.koushikdutta.async.http.Multimap;

import java.util.Vector;

import org.json.JSONObject;

public class StraightCurb extends QuoteItemView
{

  public StraightCurb(JSONObject json)
  {
    super(json);
    typeData = new Vector<>(2);
    typeData.addElement("0");
    typeData.addElement("10");
  }


  @Override
  public int getSideTypeArray()
  {
    return R.array.straight_curb;
  }

  @Override
  public boolean isHasBaseHeight()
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
    return R.string.straight_curb;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.stcurb;
  }
  
  @Override
  public int getSideTypeIndex()
  {
    // side_type_id "10" gives index 1; a code not in the list gives -1.
    return typeData.indexOf(jsonObject.optString("side_type_id", "0"));
  }

  @Override
  public boolean validateCurb()
  {
    if (jsonObject.optInt("base_height", 0) == 0)
      return false;
    if (jsonObject.optInt("cdi_part_id_new", 0) == 0)
      return false;
    return super.validateCurb();
  }


  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    // Mapped here, so pitched curb variants that call super also send these fields ahead of
    // QuoteItemView's entries.
    mapArray2Params(params, context, R.array.pitch_fields);
    return super.toParams(params, context);
  }


}
