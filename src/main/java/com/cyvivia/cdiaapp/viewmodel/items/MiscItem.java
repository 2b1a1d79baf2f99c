/*
 * Describes the misc item as a CustomItem with its own name and hint and an old-model search of
 * "pm_misc"; validation and parameters are CustomItem's.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import com.cyvivia.cdiaapp.R;

import org.json.JSONObject;

public class MiscItem extends CustomItem
{
  public MiscItem(JSONObject json)
  {
    super(json);
  }


  @Override
  public int getItemTypeName()
  {
    return R.string.misc_item;
  }

  @Override
  public boolean isHasOldModel()
  {
    return true;
  }

  @Override
  public boolean isHasNewModel()
  {
    return false;
  }

  @Override
  public int getOldModelHint()
  {
    return R.string.misc_item;
  }

  @Override
  public String getOldModelSearch()
  {
    return "pm_misc";
  }

}
