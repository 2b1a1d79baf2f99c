/*
 * Concrete purchase-order card binding. It observes the quote and copies its distributor PO,
 * contractor PO and sales order number into the three text fields. Each quote property
 * notification sets its own dirty bit, so executeBindings reads and writes only the fields whose
 * property changed, or all three fields when the whole quote changed. isStaff is stored, but no
 * view here reads it.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiPlaceOrderPosBindingImpl extends CdiPlaceOrderPosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only the header has an id without an expression, and it
        // goes after the root (0) and the three edit fields (1 to 3).
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cdi_header, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CdiPlaceOrderPosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the card root, the three edit fields and the header.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CdiPlaceOrderPosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable local field, the quote in slot 0. Arguments follow the parent
        // constructor's order, so contractorPo comes from slot 2 and distributorPo from slot 1.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            );
        this.contractorPo.setTag(null);
        this.distributorPo.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.salesOrderNum.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x20, and every text mask below includes that bit, so the first pass
        // fills all three fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (BR.quote == variableId) {
            setQuote((com.cyvivia.cdiaapp.viewmodel.QuoteView) variable);
        }
        else if (BR.isStaff == variableId) {
            setIsStaff((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuote(@Nullable com.cyvivia.cdiaapp.viewmodel.QuoteView Quote) {
        // Moves the observer to the new quote, so its property notifications reach onChangeQuote.
        updateRegistration(0, Quote);
        this.mQuote = Quote;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.quote);
        super.requestRebind();
    }
    public void setIsStaff(boolean IsStaff) {
        // Only stores the value. No dirty bit is set and no rebind is scheduled, since none of
        // this card's views depend on it.
        this.mIsStaff = IsStaff;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQuote((com.cyvivia.cdiaapp.viewmodel.QuoteView) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuote(com.cyvivia.cdiaapp.viewmodel.QuoteView Quote, int fieldId) {
        // Each property maps to its own bit: _all to 0x1, distributorPo to 0x4, contractorPo to
        // 0x8 and salesOrderNumber to 0x10. Any other property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // distributorPo
        else if (fieldId == BR.distributorPo) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // contractorPo
        else if (fieldId == BR.contractorPo) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // salesOrderNumber
        else if (fieldId == BR.salesOrderNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvivia.cdiaapp.viewmodel.QuoteView quote = mQuote;
        java.lang.String quoteSalesOrderNumber = null;
        java.lang.String quoteDistributorPo = null;
        java.lang.String quoteContractorPo = null;

        // 0x3d is 0x1|0x4|0x8|0x10|0x20, every bit that can affect text. Nothing in this class
        // sets bit 0x2.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x31 is the quote bit, the salesOrderNumber bit or the invalidateAll bit.
            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null quote the value stays null and is passed on to the field as null
                    // text.
                    if (quote != null) {
                        // read quote.salesOrderNumber
                        quoteSalesOrderNumber = quote.getSalesOrderNumber();
                    }
            }
            // 0x25 is the quote bit, the distributorPo bit or the invalidateAll bit.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (quote != null) {
                        // read quote.distributorPo
                        quoteDistributorPo = quote.getDistributorPo();
                    }
            }
            // 0x29 is the quote bit, the contractorPo bit or the invalidateAll bit.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (quote != null) {
                        // read quote.contractorPo
                        quoteContractorPo = quote.getContractorPo();
                    }
            }
        }
        // Example: a contractorPo notification leaves the flags at 0x8, so only this write runs
        // (0x8 & 0x29 is nonzero), while 0x8 & 0x25 and 0x8 & 0x31 are both zero.
        if ((dirtyFlags & 0x29L) != 0) {
            // The adapter skips the write when the text has not changed, so refreshing one
            // property leaves the other fields untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contractorPo, quoteContractorPo);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distributorPo, quoteDistributorPo);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.salesOrderNum, quoteSalesOrderNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quote
        flag 2 (0x4L): quote.distributorPo
        flag 3 (0x8L): quote.contractorPo
        flag 4 (0x10L): quote.salesOrderNumber
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
