/*
 * Exposes the views of the cdi_place_order_ship_to layout as final fields and holds the quote and
 * staff-flag variables that the layout reads. Each static inflate and bind overload ends in the
 * data binding library's inflateInternal or bind with this layout id, and the result is cast to
 * this type. A subclass implements the abstract setters and decides how a new value reaches the
 * views; the getters only read the stored fields.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteView;

public abstract class CdiPlaceOrderShipToBinding extends ViewDataBinding {
  @NonNull
  public final EditText address;

  @NonNull
  public final LinearLayout addressForm;

  @NonNull
  public final TextView addressHeader;

  @NonNull
  public final EditText addressName;

  @NonNull
  public final EditText city;

  @NonNull
  public final Button findZip;

  @NonNull
  public final Spinner state;

  @NonNull
  public final EditText zip;

  @NonNull
  public final EditText zipSearch;

  @NonNull
  public final LinearLayout zipSearchRow;

  /**
   * Current quote as assigned by the subclass setter; it may be null, so readers must handle null.
   */
  @Bindable
  protected QuoteView mQuote;

  @Bindable
  protected boolean mIsStaff;

  /**
   * Receives views that the subclass has already found in the inflated hierarchy; _localFieldCount
   * is the number of observable slots the superclass reserves for change listeners.
   */
  protected CdiPlaceOrderShipToBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText address, LinearLayout addressForm, TextView addressHeader, EditText addressName,
      EditText city, Button findZip, Spinner state, EditText zip, EditText zipSearch,
      LinearLayout zipSearchRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.addressForm = addressForm;
    this.addressHeader = addressHeader;
    this.addressName = addressName;
    this.city = city;
    this.findZip = findZip;
    this.state = state;
    this.zip = zip;
    this.zipSearch = zipSearch;
    this.zipSearchRow = zipSearchRow;
  }

  public abstract void setQuote(@Nullable QuoteView quote);

  @Nullable
  public QuoteView getQuote() {
    return mQuote;
  }

  public abstract void setIsStaff(boolean isStaff);

  public boolean getIsStaff() {
    return mIsStaff;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static CdiPlaceOrderShipToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiPlaceOrderShipToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CdiPlaceOrderShipToBinding>inflateInternal(inflater, R.layout.cdi_place_order_ship_to, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so the root's XML layout attributes are not applied
   * until the caller adds it to a container.
   */
  @NonNull
  public static CdiPlaceOrderShipToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiPlaceOrderShipToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CdiPlaceOrderShipToBinding>inflateInternal(inflater, R.layout.cdi_place_order_ship_to, null, false, component);
  }

  public static CdiPlaceOrderShipToBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the library which binding to build, so the view's hierarchy must come from
   * cdi_place_order_ship_to.
   */
  @Deprecated
  public static CdiPlaceOrderShipToBinding bind(@NonNull View view, @Nullable Object component) {
    return (CdiPlaceOrderShipToBinding)bind(component, view, R.layout.cdi_place_order_ship_to);
  }
}
