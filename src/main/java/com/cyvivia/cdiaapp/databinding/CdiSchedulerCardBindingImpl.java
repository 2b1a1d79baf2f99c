/*
 * Fills a scheduler card from an OrderView: check notes, id, job tag, company, location and
 * shipping company, plus a shipping block that follows showShipping. It registers no observables,
 * so the card changes only when setOrder or setShowShipping is called. Each setter sets one dirty
 * bit and asks for a rebind. executeBindings writes all six order texts together when the order
 * bit is set, and only the shipping visibility when the showShipping bit is set.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiSchedulerCardBindingImpl extends CdiSchedulerCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The card view has an id but no expression, so it is placed in slot 8, after bound views
        // 0 to 7.
        sViewsWithIds.put(R.id.card_view, 8);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public CdiSchedulerCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CdiSchedulerCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, so property changes inside an OrderView do not refresh
        // the card; a new setOrder call is needed.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.showShipping == variableId) {
            setShowShipping((Boolean) variable);
        }
        else if (BR.order == variableId) {
            setOrder((com.cyvivia.cdiaapp.viewmodel.OrderView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowShipping(boolean ShowShipping) {
        this.mShowShipping = ShowShipping;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showShipping);
        super.requestRebind();
    }
    @Override
    public void setOrder(@Nullable com.cyvivia.cdiaapp.viewmodel.OrderView Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showShipping = mShowShipping;
        int showShippingVisibility = 0;
        java.lang.String company = null;
        int checkNotesLength = 0;
        java.lang.String jobTag = null;
        java.lang.String ID = null;
        java.lang.String shippingCo = null;
        int checkNotesLengthInt0ViewVISIBLEViewGONE = 0;
        java.lang.String cdiLocation = null;
        boolean checkNotesLengthInt0 = false;
        java.lang.String checkNotes = null;
        com.cyvivia.cdiaapp.viewmodel.OrderView order = mOrder;

        // 0x5 joins showShipping (0x1) with invalidate all (0x4); true gives VISIBLE and false
        // gives GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                if((dirtyFlags & 0x5L) != 0) {
                    if(showShipping) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read showShipping ? View.VISIBLE : View.GONE
                showShippingVisibility = (showShipping) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x6 joins the order (0x2) with invalidate all (0x4); every order getter is read
        // together. With a null order all texts stay null.
        if ((dirtyFlags & 0x6L) != 0) {


                if (order != null) {
                    // read order.company
                    company = order.getCompany();
                    // read order.shippingCo
                    shippingCo = order.getShippingCo();
                    // read order.ID
                    ID = order.getID();
                    // read order.jobTag
                    jobTag = order.getJobTag();
                    // read order.checkNotes
                    checkNotes = order.getCheckNotes();
                    // read order.cdiLocation
                    cdiLocation = order.getCdiLocation();
                }


                // read (order.checkNotes != null) ? (order.checkNotes.length() > 0)
                checkNotesLength = ((checkNotes) != (null)) ? ((checkNotes).length()) : (0);
                // Null notes count as length 0, so the notes view is GONE for a null order or null
                // notes and VISIBLE for, for example, notes of 11 characters.
                checkNotesLengthInt0 = (checkNotesLength) > (0);
                if((dirtyFlags & 0x6L) != 0) {
                    if(checkNotesLengthInt0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read (order.checkNotes.length() > 0) ? View.VISIBLE : View.GONE
                checkNotesLengthInt0ViewVISIBLEViewGONE = ((checkNotesLengthInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The notes view gets its visibility and its text in the same pass, so the text shown
        // always matches the visibility decision.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(checkNotesLengthInt0ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, checkNotes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, jobTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, company);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, cdiLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, shippingCo);
        }
        // Only the shipping block's visibility depends on showShipping; the shipping company text
        // is written with the other order fields.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView6.setVisibility(showShippingVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showShipping
        flag 1 (0x2L): order
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): order.checkNotes is empty
        flag 4 (0x10L): order.checkNotes is not empty
        flag 5 (0x20L): showShipping is false
        flag 6 (0x40L): showShipping is true
    flag mapping end*/
}
