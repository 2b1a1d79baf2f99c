/*
 * Describes the stradapter as a curb adapter with its own name; it repeats CurbAdapter's
 * customizable, old-model and conforming settings, its two part-id checks and its adapter field
 * mapping.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.koushikdutta.async.http.Multimap;

import org.json.JSONObject;

public class Stradapter extends CurbAdapter
{
  public Stradapter(JSONObject json)
  {
    super(json);
  }

  @Override
  public boolean isCustomizable()
  {
    return true;
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.stradapter;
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

  @Override
  public boolean validateCurb()
  {
    // Both ids must be nonzero before the CurbAdapter checks run.
    if (jsonObject.optInt("cdi_part_id_old", 0) == 0)
      return false;
    if (jsonObject.optInt("cdi_part_id_new", 0) == 0)
      return false;
    return super.validateCurb();
  }


  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    mapArray2Params(params, context, R.array.curb_adapter);
    return super.toParams(params, context);
  }
}
