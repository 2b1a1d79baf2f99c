/*
 * Exposes eleven views of the cdi_quote_details layout, among them a SwipeRefreshLayout and the
 * header and pricing rows, together with a single quote variable. The static inflate and bind
 * overloads pass this layout id to the data binding library and cast the result. setQuote is left
 * to a subclass, which decides how the quote reaches the views.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteView;

/**
 * Unlike the place-order bindings, it carries no staff flag, only the quote.
 */
public abstract class CdiQuoteDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView distributorName;

  @NonNull
  public final LinearLayout distributorRow;

  @NonNull
  public final LinearLayout itemHeader;

  @NonNull
  public final LinearLayout itemPricing;

  @NonNull
  public final TextView jobTag;

  @NonNull
  public final TextView quoteId;

  /**
   * The binding stores this SwipeRefreshLayout but sets no listener on it in this class.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout totalHeader;

  @NonNull
  public final LinearLayout totalPricing;

  @NonNull
  public final TextView userCcName;

  /**
   * Holds the last quote passed to the subclass setter; it is null until set.
   */
  @Bindable
  protected QuoteView mQuote;

  /**
   * Each view parameter is stored in the final field of the same name; _localFieldCount sizes the
   * superclass's table of observed objects.
   */
  protected CdiQuoteDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView companyName, TextView distributorName, LinearLayout distributorRow,
      LinearLayout itemHeader, LinearLayout itemPricing, TextView jobTag, TextView quoteId,
      SwipeRefreshLayout swipeRefresh, LinearLayout totalHeader, LinearLayout totalPricing,
      TextView userCcName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyName = companyName;
    this.distributorName = distributorName;
    this.distributorRow = distributorRow;
    this.itemHeader = itemHeader;
    this.itemPricing = itemPricing;
    this.jobTag = jobTag;
    this.quoteId = quoteId;
    this.swipeRefresh = swipeRefresh;
    this.totalHeader = totalHeader;
    this.totalPricing = totalPricing;
    this.userCcName = userCcName;
  }

  public abstract void setQuote(@Nullable QuoteView quote);

  @Nullable
  public QuoteView getQuote() {
    return mQuote;
  }

  @NonNull
  public static CdiQuoteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot true adds the root to the parent
    // immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiQuoteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CdiQuoteDetailsBinding>inflateInternal(inflater, R.layout.cdi_quote_details, root, attachToRoot, component);
  }

  @NonNull
  public static CdiQuoteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiQuoteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so XML layout parameters on the root are dropped until it is added to a
    // container.
    return ViewDataBinding.<CdiQuoteDetailsBinding>inflateInternal(inflater, R.layout.cdi_quote_details, null, false, component);
  }

  public static CdiQuoteDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiQuoteDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id must match the layout the view was inflated from.
    return (CdiQuoteDetailsBinding)bind(component, view, R.layout.cdi_quote_details);
  }
}
