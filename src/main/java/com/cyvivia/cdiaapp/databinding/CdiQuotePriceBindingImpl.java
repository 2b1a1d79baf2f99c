/*
 * Writes a QuotePriceView's label and price into the two text views of one price row. setItem
 * registers the item as the observable in slot 0, so its label and price events come back through
 * onFieldChange and set single dirty bits. executeBindings takes and clears those bits under the
 * lock and rewrites only the texts whose bits are set.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.cdiaapp.BR;

public class CdiQuotePriceBindingImpl extends CdiQuotePriceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id alone, so only the three bound views are collected.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills three slots: the root LinearLayout at 0, the label at 1 and the price at
     * 2.
     */
    public CdiQuotePriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CdiQuotePriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.label.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.item == variableId) {
            setItem((com.cyvivia.cdiaapp.viewmodel.QuotePriceView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cyvivia.cdiaapp.viewmodel.QuotePriceView Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.cyvivia.cdiaapp.viewmodel.QuotePriceView) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 marks the whole item as changed. The label and price ids set their own bits. Other ids
     * return false.
     */
    private boolean onChangeItem(com.cyvivia.cdiaapp.viewmodel.QuotePriceView Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        java.lang.String itemLabel = null;
        com.cyvivia.cdiaapp.viewmodel.QuotePriceView item = mItem;
        java.lang.String itemPrice = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is the item (0x1), the label (0x2) and invalidate all (0x8); a price event alone
            // (0x4) skips this read and leaves the label untouched.
            if (((dirtyFlags & 0xbL) != 0)) {
                    if (item != null) {
                        // read item.label
                        itemLabel = item.getLabel();
                    }
            }
            // 0xd is the item (0x1), the price (0x4) and invalidate all (0x8).
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (item != null) {
                        // read item.price
                        itemPrice = item.getPrice();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemLabel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, itemPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.label
        flag 2 (0x4L): item.price
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
