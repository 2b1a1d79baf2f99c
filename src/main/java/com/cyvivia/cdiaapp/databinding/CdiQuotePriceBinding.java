/*
 * Base type for the layout that shows one price row, a label text and a price text, backed by a
 * QuotePriceView. It holds the two views and the current item; setItem is left to the concrete
 * binding. The static inflate and bind methods load or attach the cdi_quote_price layout and
 * return the binding that DataBindingUtil creates for it.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuotePriceView;

public abstract class CdiQuotePriceBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView price;

  /**
   * The item last passed to setItem; getItem returns it, and it is null until an item is set.
   */
  @Bindable
  protected QuotePriceView mItem;

  /**
   * _localFieldCount is the number of observable slots the concrete binding uses.
   */
  protected CdiQuotePriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, TextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.price = price;
  }

  public abstract void setItem(@Nullable QuotePriceView item);

  @Nullable
  public QuotePriceView getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated row is added to
   * root.
   */
  @NonNull
  public static CdiQuotePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiQuotePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CdiQuotePriceBinding>inflateInternal(inflater, R.layout.cdi_quote_price, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is not attached to any container.
   */
  @NonNull
  public static CdiQuotePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiQuotePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CdiQuotePriceBinding>inflateInternal(inflater, R.layout.cdi_quote_price, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout; the cast assumes the view came from
   * cdi_quote_price.
   */
  public static CdiQuotePriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiQuotePriceBinding bind(@NonNull View view, @Nullable Object component) {
    return (CdiQuotePriceBinding)bind(component, view, R.layout.cdi_quote_price);
  }
}
