/*
 * Declares the typed handle for the cdi_item_edit form. Public final fields reach its
 * CheckedTextView options, Spinners, TextInputEditText and TextInputLayout fields, two
 * CDIAutoCompleteView fields, an ImageView and a LinearLayout. Three bindable values hold the
 * QuoteItemView item and the largescreen and staff flags. The static inflate overloads build the
 * views from R.layout.cdi_item_edit, and the bind overloads attach to views already inflated from
 * it. The setters are abstract, so a concrete subclass decides how each value reaches the views,
 * while callers read and wire the view fields directly.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.search.CDIAutoCompleteView;
import com.cyvivia.cdiaapp.viewmodel.QuoteItemView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class CdiItemEditBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView applied;

  @NonNull
  public final Spinner catwalkSpinner;

  @NonNull
  public final CheckedTextView conforming;

  @NonNull
  public final LinearLayout curbDetails;

  @NonNull
  public final ImageView curbImg;

  @NonNull
  public final CheckedTextView custom;

  @NonNull
  public final Spinner diameterSpinner;

  @NonNull
  public final Spinner extensionSpinner;

  @NonNull
  public final Spinner frameSpinner;

  @NonNull
  public final TextInputEditText height;

  @NonNull
  public final TextInputEditText length;

  @NonNull
  public final Spinner lengthSpinner;

  @NonNull
  public final TextInputEditText mzoneNum;

  @NonNull
  public final CDIAutoCompleteView newModel;

  @NonNull
  public final CDIAutoCompleteView oldModel;

  @NonNull
  public final Spinner pitchSpinner;

  @NonNull
  public final TextInputEditText priceOverride;

  @NonNull
  public final TextInputLayout priceOverrideInput;

  @NonNull
  public final TextInputEditText qty;

  @NonNull
  public final TextInputLayout qtyInput;

  @NonNull
  public final TextInputEditText rtuTag;

  @NonNull
  public final Spinner sideTypeSpinner;

  @NonNull
  public final Spinner spacingSpinner;

  @NonNull
  public final TextInputEditText width;

  @NonNull
  public final Spinner widthSpinner;

  /**
   * Null until setItem writes it; getItem returns whatever was last stored, including null.
   */
  @Bindable
  protected QuoteItemView mItem;

  /**
   * The primitive flags start false until a subclass setter writes them.
   */
  @Bindable
  protected boolean mLargescreen;

  @Bindable
  protected boolean mStaff;

  /**
   * The twenty-five views arrive in alphabetical order of field name and are stored unchanged. A
   * subclass must pass them in exactly this order, because several share a type, for example nine
   * Spinners, and a swap would compile but wire the wrong view.
   */
  protected CdiItemEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView applied, Spinner catwalkSpinner, CheckedTextView conforming,
      LinearLayout curbDetails, ImageView curbImg, CheckedTextView custom, Spinner diameterSpinner,
      Spinner extensionSpinner, Spinner frameSpinner, TextInputEditText height,
      TextInputEditText length, Spinner lengthSpinner, TextInputEditText mzoneNum,
      CDIAutoCompleteView newModel, CDIAutoCompleteView oldModel, Spinner pitchSpinner,
      TextInputEditText priceOverride, TextInputLayout priceOverrideInput, TextInputEditText qty,
      TextInputLayout qtyInput, TextInputEditText rtuTag, Spinner sideTypeSpinner,
      Spinner spacingSpinner, TextInputEditText width, Spinner widthSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applied = applied;
    this.catwalkSpinner = catwalkSpinner;
    this.conforming = conforming;
    this.curbDetails = curbDetails;
    this.curbImg = curbImg;
    this.custom = custom;
    this.diameterSpinner = diameterSpinner;
    this.extensionSpinner = extensionSpinner;
    this.frameSpinner = frameSpinner;
    this.height = height;
    this.length = length;
    this.lengthSpinner = lengthSpinner;
    this.mzoneNum = mzoneNum;
    this.newModel = newModel;
    this.oldModel = oldModel;
    this.pitchSpinner = pitchSpinner;
    this.priceOverride = priceOverride;
    this.priceOverrideInput = priceOverrideInput;
    this.qty = qty;
    this.qtyInput = qtyInput;
    this.rtuTag = rtuTag;
    this.sideTypeSpinner = sideTypeSpinner;
    this.spacingSpinner = spacingSpinner;
    this.width = width;
    this.widthSpinner = widthSpinner;
  }

  /**
   * Abstract, so each concrete binding decides whether setting the item marks views dirty and
   * schedules a rebind.
   */
  public abstract void setItem(@Nullable QuoteItemView item);

  @Nullable
  public QuoteItemView getItem() {
    return mItem;
  }

  public abstract void setLargescreen(boolean largescreen);

  public boolean getLargescreen() {
    return mLargescreen;
  }

  public abstract void setStaff(boolean staff);

  public boolean getStaff() {
    return mStaff;
  }

  @NonNull
  public static CdiItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with the cdi_item_edit layout id, which fixes the
    // views that the fields point at.
    return ViewDataBinding.<CdiItemEditBinding>inflateInternal(inflater, R.layout.cdi_item_edit, root, attachToRoot, component);
  }

  @NonNull
  public static CdiItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<CdiItemEditBinding>inflateInternal(inflater, R.layout.cdi_item_edit, null, false, component);
  }

  public static CdiItemEditBinding bind(@NonNull View view) {
    // Attaches to an existing view tree instead of inflating; the view must be the root of a
    // cdi_item_edit layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiItemEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to CdiItemEditBinding relies on the layout id resolving to a binding of this type.
    return (CdiItemEditBinding)bind(component, view, R.layout.cdi_item_edit);
  }
}
