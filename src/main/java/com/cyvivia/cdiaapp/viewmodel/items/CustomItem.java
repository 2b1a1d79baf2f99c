/*
 * Describes a custom quote item chosen only by an old model: it searches "pm_custom", shows no
 * new-model choice, and both requires and sends cdi_part_id_old. MiscItem builds on it.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteItemView;
import com.koushikdutta.async.http.Multimap;

import org.json.JSONObject;

public class CustomItem extends QuoteItemView
{
  public CustomItem(JSONObject json)
  {
    super(json);
  }


  @Override
  public int getItemTypeName()
  {
    return R.string.custom_item;
  }



  @Override
  public boolean isHasOldModel()
  {
    return true;
  }

  @Override
  public int getOldModelHint()
  {
    return R.string.custom_item;
  }

  @Override
  public String getOldModelSearch()
  {
    return "pm_custom";
  }

  @Override
  public boolean isHasNewModel()
  {
    return false;
  }

  @Override
  public boolean validateCurb()
  {
    // With no new model, the old part id is the only part id checked here.
    if (jsonObject.optInt("cdi_part_id_old", 0) == 0)
      return false;
    return super.validateCurb();
  }

  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    // Added before the parent's entries, matching the check in validateCurb.
    params.add("params[cdi_part_id_old]", jsonObject.optString("cdi_part_id_old"));
    return super.toParams(params, context);
  }
}
