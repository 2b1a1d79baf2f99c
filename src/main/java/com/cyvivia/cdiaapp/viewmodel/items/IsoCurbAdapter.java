/*
 * Describes the iso curb adapter, which differs from CurbAdapter only in its displayed name.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import com.cyvivia.cdiaapp.R;

import org.json.JSONObject;

public class IsoCurbAdapter extends CurbAdapter
{
  public IsoCurbAdapter(JSONObject json)
  {
    super(json);
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.iso_curb_adapter;
  }

}
