/*
 * Describes a curb extension item that has a base height and an extension choice. The stored
 * extension_id is mapped to a selector position through extData, and validation requires base
 * height, new part id and extension before deferring to QuoteItemView.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteItemView;
import com.koushikdutta.async.http.Multimap;

import java.util.Vector;

import org.json.JSONObject;

public class CurbExtension extends QuoteItemView
{
  public CurbExtension(JSONObject json)
  {
    super(json);
    extData = new Vector<>(3);
    extData.addElement("1");
    extData.addElement("2");
    extData.addElement("5");
  }


  @Override
  public boolean isHasBaseHeight()
  {
    return true;
  }

  @Override
  public int getExtensionArray()
  {
    return R.array.extension_values;
  }

  @Override
  public int getExtensionIndex()
  {
    // extension_id "5" gives index 2; the default "0" is not in the list and gives -1.
    return extData.indexOf(jsonObject.optString("extension_id", "0"));
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.curb_extension;
  }


  @Override
  public boolean isHasConformingOption()
  {
    return true;
  }

  @Override
  public boolean validateCurb()
  {
    if (jsonObject.optInt("base_height", 0) == 0)
      return false;
    if (jsonObject.optInt("cdi_part_id_new", 0) == 0)
      return false;
    if (jsonObject.optInt("extension_id", 0) == 0)
      return false;
    return super.validateCurb();
  }

  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    // Extension fields are added before the parent's entries.
    mapArray2Params(params, context, R.array.extension_fields);
    return super.toParams(params, context);
  }

}
