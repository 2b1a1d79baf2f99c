/*
 * Declares the views and bindable values for the cdi_place_order_add_info layout: a header,
 * contact name and phone fields, call-ahead, liftgate and delivery-date checkboxes, and a trucking
 * radio group with three options. A concrete subclass supplies setQuote and setIsStaff, which
 * store into mQuote and mIsStaff. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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

public abstract class CdiPlaceOrderAddInfoBinding extends ViewDataBinding {
    /**
     * View references are fixed at construction; the subclass passes them in already cast from its
     * bindings array.
     */
    @NonNull
    public final TextView additionalHeader;

    @NonNull
    public final CheckBox callAhead;

    @NonNull
    public final EditText contactName;

    @NonNull
    public final EditText contactPhone;

    @NonNull
    public final CheckBox liftgate;

    @NonNull
    public final CheckBox reqDeliveryDate;

    @NonNull
    public final RadioGroup truckingGroup;

    @NonNull
    public final RadioButton truckingOptionsId1;

    @NonNull
    public final RadioButton truckingOptionsId2;

    @NonNull
    public final RadioButton truckingOptionsId3;

    /**
     * Written only by the subclass's setQuote; getQuote returns it unchanged and may return null.
     */
    @Bindable
    protected QuoteView mQuote;

    /**
     * Written only by the subclass's setIsStaff; defaults to false until set.
     */
    @Bindable
    protected boolean mIsStaff;

    protected CdiPlaceOrderAddInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView additionalHeader, CheckBox callAhead, EditText contactName, EditText contactPhone,
        CheckBox liftgate, CheckBox reqDeliveryDate, RadioGroup truckingGroup,
        RadioButton truckingOptionsId1, RadioButton truckingOptionsId2,
        RadioButton truckingOptionsId3) {
        // _localFieldCount tells the base class how many observable slots to reserve for change
        // listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.additionalHeader = additionalHeader;
        this.callAhead = callAhead;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.liftgate = liftgate;
        this.reqDeliveryDate = reqDeliveryDate;
        this.truckingGroup = truckingGroup;
        this.truckingOptionsId1 = truckingOptionsId1;
        this.truckingOptionsId2 = truckingOptionsId2;
        this.truckingOptionsId3 = truckingOptionsId3;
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
    public static CdiPlaceOrderAddInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component; attachToRoot decides whether the
        // inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CdiPlaceOrderAddInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit component overload is marked deprecated, and the other inflate overloads
        // route through the deprecated forms.
        return ViewDataBinding.<CdiPlaceOrderAddInfoBinding>inflateInternal(inflater, R.layout.cdi_place_order_add_info, root, attachToRoot, component);
    }

    @NonNull
    public static CdiPlaceOrderAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CdiPlaceOrderAddInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<CdiPlaceOrderAddInfoBinding>inflateInternal(inflater, R.layout.cdi_place_order_add_info, null, false, component);
    }

    /**
     * For a view already inflated from this layout; the cast in the overload below relies on the
     * layout id matching.
     */
    public static CdiPlaceOrderAddInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CdiPlaceOrderAddInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (CdiPlaceOrderAddInfoBinding)bind(component, view, R.layout.cdi_place_order_add_info);
    }
}
