/*
 * Wraps the cdi_list_header layout: a header TextView plus a bindable header string that a
 * subclass pushes into that view. Callers get an instance from an inflate overload, or from bind
 * on a view that already exists, and then call setHeader. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.cdi_list_header, and uses the default
 * DataBindingComponent when none is passed.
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

public abstract class CdiListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView cdiListHeader;

  /**
   * Last value handed to setHeader; getHeader reads it back, and it stays null until set.
   */
  @Bindable
  protected String mHeader;

  protected CdiListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cdiListHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdiListHeader = cdiListHeader;
  }

  /**
   * Subclasses store the value and schedule a rebind here, so the TextView catches up on the next
   * binding pass.
   */
  public abstract void setHeader(@Nullable String header);

  @Nullable
  public String getHeader() {
    return mHeader;
  }

  @NonNull
  public static CdiListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CdiListHeaderBinding>inflateInternal(inflater, R.layout.cdi_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static CdiListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not added to any
    // ViewGroup.
    return ViewDataBinding.<CdiListHeaderBinding>inflateInternal(inflater, R.layout.cdi_list_header, null, false, component);
  }

  public static CdiListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (CdiListHeaderBinding)bind(component, view, R.layout.cdi_list_header);
  }
}
