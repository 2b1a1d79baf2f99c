/*
 * Describes a curb adapter item that has both an old and a new model, is customizable and offers
 * the conforming option. Subclasses reuse its two-part-id validation and its parameter mapping.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteItemView;
import com.koushikdutta.async.http.Multimap;

import org.json.JSONObject;

public class CurbAdapter extends QuoteItemView
{

  public CurbAdapter(JSONObject json)
  {
    super(json);
  }


  @Override
  public boolean validateCurb()
  {
    // Both part ids must be set and nonzero; if either is missing, validation stops before the
    // parent checks.
    if (jsonObject.optInt("cdi_part_id_old", 0) == 0)
      return false;
    if (jsonObject.optInt("cdi_part_id_new", 0) == 0)
      return false;
    return super.validateCurb();
  }

  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    // Adapter fields go in first, then QuoteItemView appends its own.
    mapArray2Params(params, context, R.array.curb_adapter);
    return super.toParams(params, context);
  }


  @Override
  public boolean isCustomizable()
  {
    return true;
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.curb_adapter;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.curbadapter;
  }


  @Override
  public boolean isHasOldModel()
  {
    return true;
  }

  @Override
  public boolean isHasConformingOption()
  {
    return true;
  }
}
