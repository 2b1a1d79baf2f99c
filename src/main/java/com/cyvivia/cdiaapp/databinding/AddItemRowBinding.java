/*
 * Declares the typed handle for one add_item_row layout: three view fields (a card, an icon and a
 * label) and four bindable values, label, imageId, index and staff. The static inflate overloads
 * create the views from R.layout.add_item_row, and bind attaches to views already inflated from
 * it. AddItemRowBindingImpl in this document implements the setters and pushes label into cdiLabel
 * on rebind.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;

public abstract class AddItemRowBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView cdiIcon;

  @NonNull
  public final TextView cdiLabel;

  /**
   * Of the bindable values, only label is written to a view by AddItemRowBindingImpl; imageId,
   * index and staff are stored for their getters.
   */
  @Bindable
  protected String mLabel;

  /**
   * The primitive values start at 0 or false until set; setVariable unboxes its Object argument
   * into them.
   */
  @Bindable
  protected int mImageId;

  @Bindable
  protected int mIndex;

  @Bindable
  protected boolean mStaff;

  /**
   * Stores the three views exactly as the subclass casts them from its mapped array.
   */
  protected AddItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView cdiIcon, TextView cdiLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.cdiIcon = cdiIcon;
    this.cdiLabel = cdiLabel;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setImageId(int imageId);

  public int getImageId() {
    return mImageId;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setStaff(boolean staff);

  public boolean getStaff() {
    return mStaff;
  }

  @NonNull
  public static AddItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the shared end point of the inflate overloads; the short forms pass
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<AddItemRowBinding>inflateInternal(inflater, R.layout.add_item_row, root, attachToRoot, component);
  }

  @NonNull
  public static AddItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<AddItemRowBinding>inflateInternal(inflater, R.layout.add_item_row, null, false, component);
  }

  public static AddItemRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddItemRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view that is the root of an add_item_row layout; the result is cast to this
    // type.
    return (AddItemRowBinding)bind(component, view, R.layout.add_item_row);
  }
}
