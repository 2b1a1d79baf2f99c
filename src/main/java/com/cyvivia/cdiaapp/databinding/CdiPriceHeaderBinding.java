/*
 * Exposes the single LinearLayout root of cdi_price_header as itemHeader. The layout has no
 * variables, so the binding only inflates or wraps the view and offers no setters.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;

public abstract class CdiPriceHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemHeader;

  /**
   * itemHeader is the root view itself, passed in by the subclass.
   */
  protected CdiPriceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemHeader = itemHeader;
  }

  @NonNull
  public static CdiPriceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiPriceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CdiPriceHeaderBinding>inflateInternal(inflater, R.layout.cdi_price_header, root, attachToRoot, component);
  }

  @NonNull
  public static CdiPriceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiPriceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout parameters are not applied.
    return ViewDataBinding.<CdiPriceHeaderBinding>inflateInternal(inflater, R.layout.cdi_price_header, null, false, component);
  }

  public static CdiPriceHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiPriceHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from cdi_price_header for the library to build this binding.
    return (CdiPriceHeaderBinding)bind(component, view, R.layout.cdi_price_header);
  }
}
