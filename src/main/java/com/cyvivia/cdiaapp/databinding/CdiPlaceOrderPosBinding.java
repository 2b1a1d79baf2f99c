/*
 * Abstract binding for the purchase-order card. It exposes a header text and three editable
 * order-number fields, holds the quote and isStaff values, and offers static factories that either
 * inflate the card layout or bind a view that already exists. The two setters are abstract, so the
 * concrete binding decides how a change is observed and redrawn; the getters just return the
 * stored fields.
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

public abstract class CdiPlaceOrderPosBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView cdiHeader;
    @NonNull
    public final android.widget.EditText contractorPo;
    @NonNull
    public final android.widget.EditText distributorPo;
    @NonNull
    public final android.widget.EditText salesOrderNum;
    @Bindable
    protected boolean mIsStaff;
    @Bindable
    protected QuoteView mQuote;

    /**
     * The local field count is passed up to size the observer slots that the subclass registers.
     */
    protected CdiPlaceOrderPosBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cdiHeader
        , android.widget.EditText contractorPo
        , android.widget.EditText distributorPo
        , android.widget.EditText salesOrderNum
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cdiHeader = cdiHeader;
        this.contractorPo = contractorPo;
        this.distributorPo = distributorPo;
        this.salesOrderNum = salesOrderNum;
    }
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
    public static CdiPlaceOrderPosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CdiPlaceOrderPosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates this card's fixed layout and returns its binding, typed through
        // the type parameter.
        return ViewDataBinding.<CdiPlaceOrderPosBinding>inflateInternal(inflater, R.layout.cdi_place_order_pos, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CdiPlaceOrderPosBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the card is returned unattached, and its root layout parameters are not
        // resolved against any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CdiPlaceOrderPosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<CdiPlaceOrderPosBinding>inflateInternal(inflater, R.layout.cdi_place_order_pos, null, false, bindingComponent);
    }
    @NonNull
    public static CdiPlaceOrderPosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CdiPlaceOrderPosBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Finds or creates the binding for the given view, checked against this card's layout id.
        return (CdiPlaceOrderPosBinding)bind(bindingComponent, view, R.layout.cdi_place_order_pos);
    }
}
