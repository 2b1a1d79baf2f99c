/*
 * Describes isolation as a curb adapter with a fixed old model: the constructor writes a fixed old
 * part id into the passed JSON, getOldModel returns a fixed rail label, and toParams sends that id
 * again.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.koushikdutta.async.http.Multimap;

import org.json.JSONException;
import org.json.JSONObject;

public class Isolation extends CurbAdapter
{
  public Isolation(JSONObject json)
  {
    super(json);
    try
    {
      json.put("cdi_part_id_old", "1119");
    } catch (JSONException e)
    {
    }

  }

  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    // Parent entries go first, then the fixed old id is appended; unlike DoubleWall, no old_model
    // label is sent.
    super.toParams(params, context);
    params.add("params[cdi_part_id_old]", "1119");
    return params;
  }

  @Override
  public String getOldModelSearch()
  {
    return "";
  }

  @Override
  public String getOldModel()
  {
    return "2\" CDI ISOLATION RAIL";
  }

  @Override
  public int getOldModelHint()
  {
    return R.string.isolation_rail_type;

  }

  @Override
  public int getItemTypeName()
  {
    return R.string.isolation;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.isorail;
  }
}
