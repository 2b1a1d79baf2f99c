/*
 * Concrete ship-day card binding. It maps the header, the radio group and the six buttons out of
 * the card root but binds no data into them. Both variables are only stored: no quote observer is
 * registered and no rebind is requested. executeBindings therefore has nothing to write and just
 * clears the dirty flags.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiPlaceOrderShipDayBindingImpl extends CdiPlaceOrderShipDayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Each view with an id takes a slot after the root (0): the header
        // is 1, the group is 2 and the buttons are 3 to 8.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.manufacturing_header, 1);
        sViewsWithIds.put(R.id.ship_day_group, 2);
        sViewsWithIds.put(R.id.ship_day0, 3);
        sViewsWithIds.put(R.id.ship_day1, 4);
        sViewsWithIds.put(R.id.ship_day2, 5);
        sViewsWithIds.put(R.id.ship_day3, 6);
        sViewsWithIds.put(R.id.ship_day4, 7);
        sViewsWithIds.put(R.id.ship_day5, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CdiPlaceOrderShipDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the card root, the header, the group and six buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CdiPlaceOrderShipDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for a quote, but setQuote here does not
        // register one.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidateAll bit; the pass it schedules clears the flags without
                // updating any view.
                mDirtyFlags = 0x4L;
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
        // Assignment only: no dirty bit, no property notification and no rebind.
        this.mQuote = Quote;
    }
    public void setIsStaff(boolean IsStaff) {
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
        // Sets 0x1 on a whole-quote change; executeBindings clears the bit without reading it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock used by the flag writes above; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quote
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
