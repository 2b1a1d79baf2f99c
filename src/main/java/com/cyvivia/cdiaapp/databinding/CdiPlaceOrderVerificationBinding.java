/*
 * Exposes the five views of the cdi_place_order_verification layout: a header, a radio group and
 * three radio buttons. It also holds the quote and staff-flag variables. The inflate and bind
 * overloads pass this layout id to the library and cast the result; a subclass supplies the
 * setters that decide which variable changes update the views.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteView;

public abstract class CdiPlaceOrderVerificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView verificationHeader;

  @NonNull
  public final RadioGroup verifiedGroup;

  @NonNull
  public final RadioButton verifiedMeasure;

  @NonNull
  public final RadioButton verifiedNo;

  @NonNull
  public final RadioButton verifiedYes;

  /**
   * Set only by the subclass setter; it may be null.
   */
  @Bindable
  protected QuoteView mQuote;

  /**
   * Stays false until setIsStaff runs.
   */
  @Bindable
  protected boolean mIsStaff;

  /**
   * _localFieldCount is the number of observable slots the superclass reserves for listeners.
   */
  protected CdiPlaceOrderVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView verificationHeader, RadioGroup verifiedGroup,
      RadioButton verifiedMeasure, RadioButton verifiedNo, RadioButton verifiedYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.verificationHeader = verificationHeader;
    this.verifiedGroup = verifiedGroup;
    this.verifiedMeasure = verifiedMeasure;
    this.verifiedNo = verifiedNo;
    this.verifiedYes = verifiedYes;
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

  @NonNull
  public static CdiPlaceOrderVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiPlaceOrderVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root, and the binding is still returned
    // rather than the parent.
    return ViewDataBinding.<CdiPlaceOrderVerificationBinding>inflateInternal(inflater, R.layout.cdi_place_order_verification, root, attachToRoot, component);
  }

  @NonNull
  public static CdiPlaceOrderVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiPlaceOrderVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout parameters are dropped.
    return ViewDataBinding.<CdiPlaceOrderVerificationBinding>inflateInternal(inflater, R.layout.cdi_place_order_verification, null, false, component);
  }

  public static CdiPlaceOrderVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiPlaceOrderVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding, so the view must have been inflated from
    // this layout.
    return (CdiPlaceOrderVerificationBinding)bind(component, view, R.layout.cdi_place_order_verification);
  }
}
