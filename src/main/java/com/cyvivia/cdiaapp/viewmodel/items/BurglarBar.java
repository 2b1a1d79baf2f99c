/*
 * Describes a burglar bar quote item with diameter, frame and spacing selectors backed by resource
 * arrays. Spacing values in the JSON are mapped to a selector position through spacingData, and
 * validation and parameters add one check and one field set on top of QuoteItemView.
 */
package com.cyvivia.cdiaapp.viewmodel.items;

import android.content.Context;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteItemView;
import com.koushikdutta.async.http.Multimap;

import java.util.Vector;

import org.json.JSONObject;

public class BurglarBar extends QuoteItemView
{

  public BurglarBar(JSONObject json)
  {
    super(json);
    spacingData = new Vector<>(8);
    spacingData.addElement("4");
    spacingData.addElement("5");
    spacingData.addElement("6");
    spacingData.addElement("8");
    spacingData.addElement("9");
    spacingData.addElement("10");
    spacingData.addElement("11");
    spacingData.addElement("12");
  }


  @Override
  public int getDiameterArray()
  {
    return R.array.bb_diameter;
  }

  @Override
  public int getFrameArray()
  {
    return R.array.bb_frame;
  }

  @Override
  public int getSpacingArray()
  {
    return R.array.bb_spacing;
  }

  @Override
  public int getSpacingIndex()
  {
    // A missing spacing falls back to "6", which is index 2; a value not in the list, such as "7",
    // gives -1.
    return spacingData.indexOf(jsonObject.optString("spacing", "6"));
  }

  @Override
  public int getItemTypeName()
  {
    return R.string.burglar_bar;
  }

  @Override
  public int getItemTypeImage()
  {
    return R.drawable.burglarbar;
  }

  @Override
  public boolean validateCurb()
  {
    // A missing or zero new part id fails before the parent checks run.
    if (jsonObject.optInt("cdi_part_id_new", 0) == 0)
      return false;
    return super.validateCurb();
  }

  @Override
  public Multimap toParams(Multimap params, Context context)
  {
    mapArray2Params(params, context, R.array.bb_fields);
    return super.toParams(params, context);
  }
}
