/*
 * Holds references to the order-details views from cdi_order_details: eighteen TextViews for
 * order, contact, shipping and tracking fields, a SwipeRefreshLayout, and a bindable OrderView. A
 * subclass implements setOrder to store the order and fill the views; getOrder returns whatever
 * was last stored. Instances come from the inflate and bind factories, which all target
 * R.layout.cdi_order_details and use the default DataBindingComponent unless one is passed.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.OrderView;

public abstract class CdiOrderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView actualShip;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactPhone;

  @NonNull
  public final TextView contractorPo;

  @NonNull
  public final TextView distributorPo;

  @NonNull
  public final TextView jobTag;

  @NonNull
  public final TextView receiveShip;

  @NonNull
  public final TextView salesOrderNum;

  @NonNull
  public final TextView schReceiveShip;

  @NonNull
  public final TextView scheduledShip;

  @NonNull
  public final TextView shippingCo;

  @NonNull
  public final TextView shippingPhone;

  @NonNull
  public final TextView shippingStatus;

  @NonNull
  public final TextView shippingStatusDate;

  @NonNull
  public final TextView shiptoAddress;

  /**
   * The only field that is not a TextView; this class sets no listener on it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView trackerDate;

  @NonNull
  public final TextView trackerId;

  @NonNull
  public final TextView trackingProNum;

  /**
   * Order last passed to setOrder; it is null until then, and getOrder returns it unchanged.
   */
  @Bindable
  protected OrderView mOrder;

  /**
   * Parameters arrive in alphabetical order of field name and are assigned one-to-one; since
   * eighteen of them are TextViews, any reordering in a subclass compiles but binds the wrong
   * views.
   */
  protected CdiOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actualShip, TextView contactName, TextView contactPhone, TextView contractorPo,
      TextView distributorPo, TextView jobTag, TextView receiveShip, TextView salesOrderNum,
      TextView schReceiveShip, TextView scheduledShip, TextView shippingCo,
      TextView shippingPhone, TextView shippingStatus, TextView shippingStatusDate,
      TextView shiptoAddress, SwipeRefreshLayout swipeRefresh, TextView trackerDate,
      TextView trackerId, TextView trackingProNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actualShip = actualShip;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.contractorPo = contractorPo;
    this.distributorPo = distributorPo;
    this.jobTag = jobTag;
    this.receiveShip = receiveShip;
    this.salesOrderNum = salesOrderNum;
    this.schReceiveShip = schReceiveShip;
    this.scheduledShip = scheduledShip;
    this.shippingCo = shippingCo;
    this.shippingPhone = shippingPhone;
    this.shippingStatus = shippingStatus;
    this.shippingStatusDate = shippingStatusDate;
    this.shiptoAddress = shiptoAddress;
    this.swipeRefresh = swipeRefresh;
    this.trackerDate = trackerDate;
    this.trackerId = trackerId;
    this.trackingProNum = trackingProNum;
  }

  /**
   * Declared abstract: this class never assigns mOrder, so getOrder stays null unless a subclass
   * stores the value.
   */
  public abstract void setOrder(@Nullable OrderView order);

  @Nullable
  public OrderView getOrder() {
    return mOrder;
  }

  @NonNull
  public static CdiOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload; the component is typed as Object and passed through to inflateInternal as
   * is.
   */
  @NonNull
  @Deprecated
  public static CdiOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CdiOrderDetailsBinding>inflateInternal(inflater, R.layout.cdi_order_details, root, attachToRoot, component);
  }

  @NonNull
  public static CdiOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the inflated view is returned without being attached.
    return ViewDataBinding.<CdiOrderDetailsBinding>inflateInternal(inflater, R.layout.cdi_order_details, null, false, component);
  }

  public static CdiOrderDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an already inflated view and casts the result to this type, so the view has to come
   * from cdi_order_details.
   */
  @Deprecated
  public static CdiOrderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (CdiOrderDetailsBinding)bind(component, view, R.layout.cdi_order_details);
  }
}
