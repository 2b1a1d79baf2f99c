/*
 * Describes an RTU double wall as a curb adapter with a fixed old model: the constructor writes a
 * fixed old part id into the passed JSON, and toParams sends that same id with a fixed model
 * label.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.koushikdutta.async.http.Multimap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleWall extends CurbAdapter
{
  public DoubleWall(JSONObject json)
  {
    super(json);
    try
    {
      json.put("cdi_part_id_old", "889");
    } catch (JSONException e)
    {
    }

  }

  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    // Parent entries go first; the fixed old id and label are appended after them.
    super.toParams(params, context);
    params.add("params[cdi_part_id_old]", "889");
    params.add("params[old_model]", "RTU Double Wall");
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
    return "RTU Double Wall";
  }


  @Override
  public int getItemTypeName()
  {
    return R.string.rtu_doublewall;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.rtu_unit;
  }
}
