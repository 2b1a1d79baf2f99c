/*
 * Declares the typed handle for the cdi_item_details layout: two view fields and one bindable
 * OrderItemView item. The static inflate and bind methods create or attach an instance for
 * R.layout.cdi_item_details. CdiItemDetailsBindingImpl in this document implements setItem and
 * reads the item's nomenclature and reworks into views on each rebind.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.OrderItemView;

public abstract class CdiItemDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView curbDesc;

  @NonNull
  public final LinearLayout curbDetails;

  /**
   * Null until setItem is called; while it is null, the subclass shows null text and hides the
   * reworks view.
   */
  @Bindable
  protected OrderItemView mItem;

  /**
   * Stores the two views as the subclass casts them. The other bound views in the layout stay
   * private to the subclass.
   */
  protected CdiItemDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView curbDesc, LinearLayout curbDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.curbDesc = curbDesc;
    this.curbDetails = curbDetails;
  }

  public abstract void setItem(@Nullable OrderItemView item);

  @Nullable
  public OrderItemView getItem() {
    return mItem;
  }

  @NonNull
  public static CdiItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with the cdi_item_details layout id.
    return ViewDataBinding.<CdiItemDetailsBinding>inflateInternal(inflater, R.layout.cdi_item_details, root, attachToRoot, component);
  }

  @NonNull
  public static CdiItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the views with no parent and attachToRoot false.
    return ViewDataBinding.<CdiItemDetailsBinding>inflateInternal(inflater, R.layout.cdi_item_details, null, false, component);
  }

  public static CdiItemDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiItemDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a cdi_item_details layout; the result is cast to this type.
    return (CdiItemDetailsBinding)bind(component, view, R.layout.cdi_item_details);
  }
}
