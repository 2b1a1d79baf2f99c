/*
 * Describes clips as a curb adapter with their own name, image and old-model hint, an old-model
 * search of "pm_clips" and no conforming option; validation and parameters are CurbAdapter's.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import com.cyvivia.cdiaapp.R;

import org.json.JSONObject;

public class Clip extends CurbAdapter
{
  public Clip(JSONObject json)
  {
    super(json);
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.clips;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.clips;
  }

  @Override
  public int getOldModelHint()
  {
    return R.string.clip;
  }

  @Override
  public String getOldModelSearch()
  {
    return "pm_clips";
  }

  @Override
  public boolean isHasConformingOption()
  {
    return false;
  }
}
