/*
 * Base type for the scheduler order card layout: it exposes the card view and holds two bindable
 * inputs, an OrderView and a showShipping switch. The concrete binding implements the two setters
 * and writes the card's text and visibility from them. The static inflate and bind methods load or
 * attach the cdi_scheduler_card layout and return the binding that DataBindingUtil creates for it.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.OrderView;

public abstract class CdiSchedulerCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  /**
   * Current order; null until setOrder is called.
   */
  @Bindable
  protected OrderView mOrder;

  /**
   * Whether the shipping section is shown; it starts false, so shipping stays hidden until it is
   * set.
   */
  @Bindable
  protected boolean mShowShipping;

  /**
   * The card view is the only view exposed; the other bound views stay private to the concrete
   * binding.
   */
  protected CdiSchedulerCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }

  public abstract void setOrder(@Nullable OrderView order);

  @Nullable
  public OrderView getOrder() {
    return mOrder;
  }

  public abstract void setShowShipping(boolean showShipping);

  public boolean getShowShipping() {
    return mShowShipping;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the card is added to root.
   */
  @NonNull
  public static CdiSchedulerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiSchedulerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CdiSchedulerCardBinding>inflateInternal(inflater, R.layout.cdi_scheduler_card, root, attachToRoot, component);
  }

  @NonNull
  public static CdiSchedulerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiSchedulerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CdiSchedulerCardBinding>inflateInternal(inflater, R.layout.cdi_scheduler_card, null, false, component);
  }

  /**
   * Binds an already inflated view; the cast assumes the view came from cdi_scheduler_card.
   */
  public static CdiSchedulerCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiSchedulerCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (CdiSchedulerCardBinding)bind(component, view, R.layout.cdi_scheduler_card);
  }
}
