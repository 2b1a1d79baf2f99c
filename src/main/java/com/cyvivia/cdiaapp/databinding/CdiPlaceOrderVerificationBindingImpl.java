/*
 * Shows the verifiedMeasure radio button only for staff and hides it otherwise. setIsStaff stores
 * the flag, sets bit 0x2 and requests a rebind; executeBindings then maps true to View.VISIBLE and
 * false to View.GONE. setQuote only stores the quote, and executeBindings tests only bits 0x2 and
 * 0x4, so quote changes by themselves leave the views as they are.
 */
package com.cyvivia.cdiaapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiPlaceOrderVerificationBindingImpl extends CdiPlaceOrderVerificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four views with ids but no expressions take slots 2 to 5. Slot 1 is verifiedMeasure,
        // the only expression-bound view, and slot 0 is the root card.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verification_header, 2);
        sViewsWithIds.put(R.id.verified_group, 3);
        sViewsWithIds.put(R.id.verified_no, 4);
        sViewsWithIds.put(R.id.verified_yes, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CdiPlaceOrderVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CdiPlaceOrderVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag of the only view with an expression, after mapBindings has used
        // it.
        this.verifiedMeasure.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and falls inside the 0x6 test in executeBindings. So
                // the first pass sets visibility even before setIsStaff is called, using false.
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
        // Other ids than quote and isStaff return false. The isStaff value must be a non-null
        // Boolean.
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
        this.mQuote = Quote;
    }
    public void setIsStaff(boolean IsStaff) {
        this.mIsStaff = IsStaff;
        // Bit 0x2 alone satisfies the 0x6 test, so the next pass recomputes visibility.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isStaff);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQuote((com.cyvivia.cdiaapp.viewmodel.QuoteView) object, fieldId);
        }
        return false;
    }
    /**
     * Only the whole-object signal marks the quote dirty; single property changes return false and
     * request no rebind.
     */
    private boolean onChangeQuote(com.cyvivia.cdiaapp.viewmodel.QuoteView Quote, int fieldId) {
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
        // Copies and clears the flags under the lock, so flags set during this pass schedule
        // another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isStaff = mIsStaff;
        int isStaffViewVISIBLEViewGONE = 0;

        // Matches a staff change (0x2) or a full refresh (0x4). For example, isStaff false yields
        // View.GONE, which takes the button out of the layout instead of leaving a gap.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (isStaff) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read isStaff ? View.VISIBLE : View.GONE
            isStaffViewVISIBLEViewGONE = ((isStaff) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.verifiedMeasure.setVisibility(isStaffViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quote
        flag 1 (0x2L): isStaff
        flag 2 (0x4L): null
        flag 3 (0x8L): isStaff ? View.VISIBLE : View.GONE == false
        flag 4 (0x10L): isStaff ? View.VISIBLE : View.GONE == true
    flag mapping end*/
}
