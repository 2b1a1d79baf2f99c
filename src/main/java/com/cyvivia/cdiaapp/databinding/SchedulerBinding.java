/*
 * Binds the scheduler layout. Its fifteen views are exposed as final fields, so callers can reach
 * the toolbars, pager, floating button, loading and empty panels, and labels directly. A task
 * string is held as the only bindable variable. The static inflate and bind overloads build a
 * binding from a fresh inflation or from an existing view of that layout, using the default
 * binding component when none is given. A concrete subclass supplies the views and implements
 * setTask.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvivia.cdiaapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class SchedulerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout emptyMessage;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Toolbar loadingToolbar;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar schToolbar;

  @NonNull
  public final TextView shipperEmpty;

  @NonNull
  public final ImageView shipperIcon;

  @NonNull
  public final TextView shipperLabel;

  @NonNull
  public final ImageView taskIcon;

  @NonNull
  public final TextView taskLabel;

  /**
   * Read by getTask and written only through the subclass's setTask, so it is null until setTask
   * runs.
   */
  @Bindable
  protected String mTask;

  /**
   * Each view argument is stored unchanged. The subclass passes them cast from its bindings array,
   * so this parameter order must match the slots it reads.
   */
  protected SchedulerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, LinearLayout emptyMessage, FloatingActionButton fab,
      ImageView filterIcon, TextView filterLabel, FrameLayout frame, Toolbar loadingToolbar,
      LinearLayout loadingView, ViewPager pager, Toolbar schToolbar, TextView shipperEmpty,
      ImageView shipperIcon, TextView shipperLabel, ImageView taskIcon, TextView taskLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.emptyMessage = emptyMessage;
    this.fab = fab;
    this.filterIcon = filterIcon;
    this.filterLabel = filterLabel;
    this.frame = frame;
    this.loadingToolbar = loadingToolbar;
    this.loadingView = loadingView;
    this.pager = pager;
    this.schToolbar = schToolbar;
    this.shipperEmpty = shipperEmpty;
    this.shipperIcon = shipperIcon;
    this.shipperLabel = shipperLabel;
    this.taskIcon = taskIcon;
    this.taskLabel = taskLabel;
  }

  /**
   * Null is accepted; whether a rebind follows depends on the subclass.
   */
  public abstract void setTask(@Nullable String task);

  @Nullable
  public String getTask() {
    return mTask;
  }

  @NonNull
  public static SchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; passing attachToRoot as true adds the inflated layout
    // to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchedulerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SchedulerBinding>inflateInternal(inflater, R.layout.scheduler, root, attachToRoot, component);
  }

  @NonNull
  public static SchedulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the binding's root
    // view.
    return ViewDataBinding.<SchedulerBinding>inflateInternal(inflater, R.layout.scheduler, null, false, component);
  }

  public static SchedulerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SchedulerBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from the scheduler layout; the cast relies on the binding returned
    // for that layout id being a SchedulerBinding.
    return (SchedulerBinding)bind(component, view, R.layout.scheduler);
  }
}
