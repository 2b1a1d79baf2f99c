/*
 * Abstract binding for the ship-day card. It exposes a header text view, a radio group and six
 * radio buttons, and holds the quote and isStaff values for the concrete subclass. Static
 * factories either inflate the card layout, with or without a parent, or bind a view already
 * inflated from it. The overloads without a component argument pass the default binding component.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.QuoteView;

public abstract class CdiPlaceOrderShipDayBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView manufacturingHeader;
    /**
     * Each of the six buttons is exposed as its own field, alongside the group, so callers can
     * reach any single button directly.
     */
    @NonNull
    public final android.widget.RadioButton shipDay0;
    @NonNull
    public final android.widget.RadioButton shipDay1;
    @NonNull
    public final android.widget.RadioButton shipDay2;
    @NonNull
    public final android.widget.RadioButton shipDay3;
    @NonNull
    public final android.widget.RadioButton shipDay4;
    @NonNull
    public final android.widget.RadioButton shipDay5;
    @NonNull
    public final android.widget.RadioGroup shipDayGroup;
    /**
     * Both variables are protected fields that the subclass writes and the getters below read.
     */
    @Bindable
    protected boolean mIsStaff;
    @Bindable
    protected QuoteView mQuote;

    /**
     * The views arrive already cast from the binding array. This constructor only stores them,
     * after the base class has recorded the root and the local field count.
     */
    protected CdiPlaceOrderShipDayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView manufacturingHeader
        , android.widget.RadioButton shipDay0
        , android.widget.RadioButton shipDay1
        , android.widget.RadioButton shipDay2
        , android.widget.RadioButton shipDay3
        , android.widget.RadioButton shipDay4
        , android.widget.RadioButton shipDay5
        , android.widget.RadioGroup shipDayGroup
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.manufacturingHeader = manufacturingHeader;
        this.shipDay0 = shipDay0;
        this.shipDay1 = shipDay1;
        this.shipDay2 = shipDay2;
        this.shipDay3 = shipDay3;
        this.shipDay4 = shipDay4;
        this.shipDay5 = shipDay5;
        this.shipDayGroup = shipDayGroup;
    }
    /**
     * Abstract, so the subclass decides whether a new quote is observed or only stored.
     */
    public abstract void setQuote(@Nullable com.cyvivia.cdiaapp.viewmodel.QuoteView Quote);
    @Nullable
    public com.cyvivia.cdiaapp.viewmodel.QuoteView getQuote() {
        return mQuote;
    }
    public abstract void setIsStaff(boolean IsStaff);
    public boolean getIsStaff() {
        return mIsStaff;
    }
    @NonNull
    public static CdiPlaceOrderShipDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CdiPlaceOrderShipDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the ship-day layout and returns its binding, typed through the
        // type parameter.
        return ViewDataBinding.<CdiPlaceOrderShipDayBinding>inflateInternal(inflater, R.layout.cdi_place_order_ship_day, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CdiPlaceOrderShipDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the card comes back unattached and the caller adds it to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CdiPlaceOrderShipDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<CdiPlaceOrderShipDayBinding>inflateInternal(inflater, R.layout.cdi_place_order_ship_day, null, false, bindingComponent);
    }
    @NonNull
    public static CdiPlaceOrderShipDayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CdiPlaceOrderShipDayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Finds or creates the binding for the given view, checked against the ship-day layout id.
        return (CdiPlaceOrderShipDayBinding)bind(bindingComponent, view, R.layout.cdi_place_order_ship_day);
    }
}
