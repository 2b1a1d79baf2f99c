/*
 * Describes the place-order screen: a SwipeRefreshLayout and ScrollView, place-order and
 * save-and-wait buttons, and five nested bindings for the additional-info, POs, ship day, ship-to
 * and verification sections. The constructor stores each view and registers each nested binding as
 * contained by this one. The quote and isStaff values are held in bindable fields whose setters a
 * concrete subclass implements. The static inflate and bind methods resolve this class against the
 * cdi_place_order layout through ViewDataBinding.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteView;

public abstract class CdiPlaceOrderBinding extends ViewDataBinding {
    /**
     * Nested section bindings are non-null and created with the parent, so they can be used as
     * soon as this object exists.
     */
    @NonNull
    public final CdiPlaceOrderAddInfoBinding addInfo;

    @NonNull
    public final ScrollView cdiScroll;

    @NonNull
    public final CdiPlaceOrderPosBinding orderPos;

    @NonNull
    public final CdiPlaceOrderShipDayBinding orderShipDay;

    @NonNull
    public final CdiPlaceOrderShipToBinding orderShipTo;

    @NonNull
    public final CdiPlaceOrderVerificationBinding orderVerify;

    @NonNull
    public final Button placeOrder;

    @NonNull
    public final Button saveAndWait;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Shared by all sections only if the subclass forwards it to them; this class just stores it.
     */
    @Bindable
    protected QuoteView mQuote;

    @Bindable
    protected boolean mIsStaff;

    protected CdiPlaceOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CdiPlaceOrderAddInfoBinding addInfo, ScrollView cdiScroll, CdiPlaceOrderPosBinding orderPos,
        CdiPlaceOrderShipDayBinding orderShipDay, CdiPlaceOrderShipToBinding orderShipTo,
        CdiPlaceOrderVerificationBinding orderVerify, Button placeOrder, Button saveAndWait,
        SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addInfo = addInfo;
        // Registering the nested binding as contained ties its pending rebinds to this binding, so
        // executing this binding's pending bindings also covers the section.
        setContainedBinding(this.addInfo);
        this.cdiScroll = cdiScroll;
        this.orderPos = orderPos;
        setContainedBinding(this.orderPos);
        this.orderShipDay = orderShipDay;
        setContainedBinding(this.orderShipDay);
        this.orderShipTo = orderShipTo;
        setContainedBinding(this.orderShipTo);
        this.orderVerify = orderVerify;
        setContainedBinding(this.orderVerify);
        this.placeOrder = placeOrder;
        this.saveAndWait = saveAndWait;
        this.swipeRefresh = swipeRefresh;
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
    public static CdiPlaceOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component overload; root and attachToRoot behave as in LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CdiPlaceOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CdiPlaceOrderBinding>inflateInternal(inflater, R.layout.cdi_place_order, root, attachToRoot, component);
    }

    @NonNull
    public static CdiPlaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CdiPlaceOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<CdiPlaceOrderBinding>inflateInternal(inflater, R.layout.cdi_place_order, null, false, component);
    }

    /**
     * The view must have been inflated from cdi_place_order for the cast in the overload below to
     * hold.
     */
    public static CdiPlaceOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CdiPlaceOrderBinding bind(@NonNull View view, @Nullable Object component) {
        return (CdiPlaceOrderBinding)bind(component, view, R.layout.cdi_place_order);
    }
}
