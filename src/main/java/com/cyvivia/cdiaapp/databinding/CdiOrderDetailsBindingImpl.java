/*
 * Fills the order details screen from one OrderView, copying sixteen of its string values into
 * sixteen TextViews that sit inside a SwipeRefreshLayout. The constructor finds the views through
 * mapBindings and hands them to the superclass. It then calls invalidateAll, which marks
 * everything dirty and asks for a rebind. setOrder stores the order and marks it dirty.
 * executeBindings takes and clears the dirty bits under the same lock, reads every getter, and
 * writes each value to its view. mDirtyFlags is the only state these methods share, and every
 * access to it is synchronized on this.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiOrderDetailsBindingImpl extends CdiOrderDetailsBinding {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to build here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // contact_name and contact_phone have ids but no expressions, so they are found by id into
        // slots 17 and 18 rather than by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_name, 17);
        sViewsWithIds.put(R.id.contact_phone, 18);
    }

    public CdiOrderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array (slots 0 to 18); slot 0 is the root
        // SwipeRefreshLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CdiOrderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is registered, which is why
        // onFieldChange below can always return false; each slot is cast and passed in the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tags that mapBindings used to locate these views; the two views found
        // by id are left alone.
        this.actualShip.setTag(null);
        this.contractorPo.setTag(null);
        this.distributorPo.setTag(null);
        this.jobTag.setTag(null);
        this.receiveShip.setTag(null);
        this.salesOrderNum.setTag(null);
        this.schReceiveShip.setTag(null);
        this.scheduledShip.setTag(null);
        this.shippingCo.setTag(null);
        this.shippingPhone.setTag(null);
        this.shippingStatus.setTag(null);
        this.shippingStatusDate.setTag(null);
        this.shiptoAddress.setTag(null);
        this.swipeRefresh.setTag(null);
        this.trackerDate.setTag(null);
        this.trackerId.setTag(null);
        this.trackingProNum.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // Ensures the first executeBindings writes every view even if setOrder is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR; the result is the same either way, because
                // executeBindings treats bit 0x2 and bit 0x1 alike through mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings, so pending work exists only while a dirty bit is set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.order == variableId) {
            setOrder((com.cyvivia.cdiaapp.viewmodel.OrderView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable com.cyvivia.cdiaapp.viewmodel.OrderView Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setOrder that arrives during
        // binding sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderSchReceiveShip = null;
        com.cyvivia.cdiaapp.viewmodel.OrderView order = mOrder;
        java.lang.String orderActualShip = null;
        java.lang.String orderReceiveShip = null;
        java.lang.String orderTrackerDate = null;
        java.lang.String orderContractorPo = null;
        java.lang.String orderDistributorPo = null;
        java.lang.String orderScheduledShip = null;
        java.lang.String orderShipToAddress = null;
        java.lang.String orderTrackingProNum = null;
        java.lang.String orderShippingCo = null;
        java.lang.String orderID = null;
        java.lang.String orderPhone = null;
        java.lang.String orderShippingStatus = null;
        java.lang.String orderSalesOrderNum = null;
        java.lang.String orderJobTag = null;
        java.lang.String orderShippingStatusDate = null;

        // Either an order change (0x1) or a full invalidate (0x2) rereads all values; with a null
        // order every string stays null and each view is given null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (order != null) {
                    // read order.schReceiveShip
                    orderSchReceiveShip = order.getSchReceiveShip();
                    // read order.actualShip
                    orderActualShip = order.getActualShip();
                    // read order.receiveShip
                    orderReceiveShip = order.getReceiveShip();
                    // read order.trackerDate
                    orderTrackerDate = order.getTrackerDate();
                    // read order.contractorPo
                    orderContractorPo = order.getContractorPo();
                    // read order.distributorPo
                    orderDistributorPo = order.getDistributorPo();
                    // read order.scheduledShip
                    orderScheduledShip = order.getScheduledShip();
                    // read order.shipToAddress
                    orderShipToAddress = order.getShipToAddress();
                    // read order.trackingProNum
                    orderTrackingProNum = order.getTrackingProNum();
                    // read order.shippingCo
                    orderShippingCo = order.getShippingCo();
                    // read order.ID
                    orderID = order.getID();
                    // read order.phone
                    orderPhone = order.getPhone();
                    // read order.shippingStatus
                    orderShippingStatus = order.getShippingStatus();
                    // read order.salesOrderNum
                    orderSalesOrderNum = order.getSalesOrderNum();
                    // read order.jobTag
                    orderJobTag = order.getJobTag();
                    // read order.shippingStatusDate
                    orderShippingStatusDate = order.getShippingStatusDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actualShip, orderActualShip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contractorPo, orderContractorPo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distributorPo, orderDistributorPo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobTag, orderJobTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiveShip, orderReceiveShip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.salesOrderNum, orderSalesOrderNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.schReceiveShip, orderSchReceiveShip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduledShip, orderScheduledShip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingCo, orderShippingCo);
            // The phone value feeds the shippingPhone view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingPhone, orderPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingStatus, orderShippingStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingStatusDate, orderShippingStatusDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shiptoAddress, orderShipToAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackerDate, orderTrackerDate);
            // The order's ID feeds the trackerId view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackerId, orderID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackingProNum, orderTrackingProNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
