/*
 * Binds the cdi_scheduler_item layout to an OrderItemView. The static inflate and bind methods
 * create a binding for that layout or attach one to it. The card and line views are exposed as
 * final fields, and the current item is kept in mItem for a subclass to push into the views. Calls
 * made without a component pass the library's default binding component.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.OrderItemView;

public abstract class CdiSchedulerItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView line;

  /**
   * Read by getItem and written only by the subclass's setItem, so it stays null until setItem is
   * called.
   */
  @Bindable
  protected OrderItemView mItem;

  protected CdiSchedulerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.line = line;
  }

  /**
   * Implementations must store the item in mItem and schedule a rebind; null is accepted.
   */
  public abstract void setItem(@Nullable OrderItemView item);

  @Nullable
  public OrderItemView getItem() {
    return mItem;
  }

  @NonNull
  public static CdiSchedulerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiSchedulerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cdi_scheduler_item under root; when attachToRoot is false, the returned binding's
    // root view is not yet added to root.
    return ViewDataBinding.<CdiSchedulerItemBinding>inflateInternal(inflater, R.layout.cdi_scheduler_item, root, attachToRoot, component);
  }

  @NonNull
  public static CdiSchedulerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiSchedulerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller must add the
    // binding's root view to a container itself.
    return ViewDataBinding.<CdiSchedulerItemBinding>inflateInternal(inflater, R.layout.cdi_scheduler_item, null, false, component);
  }

  public static CdiSchedulerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiSchedulerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from cdi_scheduler_item; the cast assumes the
    // view came from that layout.
    return (CdiSchedulerItemBinding)bind(component, view, R.layout.cdi_scheduler_item);
  }
}
