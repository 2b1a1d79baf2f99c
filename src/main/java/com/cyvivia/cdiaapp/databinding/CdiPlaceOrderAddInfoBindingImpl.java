/*
 * Keeps the additional-info card in step with a QuoteView and a staff flag. setQuote registers the
 * quote as observable slot 0, so its property notifications reach onFieldChange. onChangeQuote
 * turns each property id into a dirty bit. executeBindings clears the bits under the lock and then
 * updates only the views whose masks match. The call-ahead flag sets the checkbox and shows or
 * hides both contact fields. isStaff shows or hides the liftgate, delivery-date and trucking
 * controls. Bits: 0x1 quote, 0x2 isStaff, 0x4 callAhead, 0x8 contactName, 0x10 contactPhone, 0x20
 * full invalidate.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiPlaceOrderAddInfoBindingImpl extends CdiPlaceOrderAddInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no expressions and land in slots 7 to 10.
        sViewsWithIds.put(R.id.additional_header, 7);
        sViewsWithIds.put(R.id.trucking_options_id1, 8);
        sViewsWithIds.put(R.id.trucking_options_id2, 9);
        sViewsWithIds.put(R.id.trucking_options_id3, 10);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CdiPlaceOrderAddInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: 0 is the root card, 1 to 6 are tagged views with expressions, and 7 to 10 are
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CdiPlaceOrderAddInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the quote, matching updateRegistration(0, …) in setQuote and
        // case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            );
        this.callAhead.setTag(null);
        this.contactName.setTag(null);
        this.contactPhone.setTag(null);
        this.liftgate.setTag(null);
        // The root CardView is kept privately, since the superclass exposes no field for it.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.reqDeliveryDate.setTag(null);
        this.truckingGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set, yet every mask in executeBindings includes 0x20, so a full
                // invalidate still updates all views.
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
            // The cast unboxes a Boolean, so passing null for isStaff throws NullPointerException.
            setIsStaff((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuote(@Nullable com.cyvivia.cdiaapp.viewmodel.QuoteView Quote) {
        // Moves the change listener from the previous quote to this one before storing it; null
        // simply drops the registration.
        updateRegistration(0, Quote);
        this.mQuote = Quote;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.quote);
        super.requestRebind();
    }
    @Override
    public void setIsStaff(boolean isStaff) {
        this.mIsStaff = isStaff;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isStaff);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks for a rebind; ids for unregistered slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeQuote((com.cyvivia.cdiaapp.viewmodel.QuoteView) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuote(com.cyvivia.cdiaapp.viewmodel.QuoteView Quote, int fieldId) {
        // A property id not listed here returns false, so a change to any other quote property
        // does not redraw anything. Example: BR.contactName sets 0x8. Since 0x8 & 0x29 is nonzero
        // and 0x8 is clear of 0x25, 0x31 and 0x22, only the contact name text is rewritten.
        switch (fieldId) {
            // whole object changed
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // quote.callAhead
            case BR.callAhead: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // quote.contactName
            case BR.contactName: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // quote.contactPhone
            case BR.contactPhone: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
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
        boolean quoteCallAhead = false;
        int quoteCallAheadViewVISIBLEViewGONE = 0;
        java.lang.String quoteContactName = null;
        com.cyvivia.cdiaapp.viewmodel.QuoteView quote = mQuote;
        boolean isStaff = mIsStaff;
        java.lang.String quoteContactPhone = null;
        int isStaffViewVISIBLEViewGONE = 0;

        // 0x3d is the union of every quote-related bit and 0x20, so quote values are read only
        // when one of them is dirty.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x25 is quote, callAhead and invalidate; a null quote reads as false, which unchecks
            // the box and hides both contact fields.
            if ((dirtyFlags & 0x25L) != 0) {
                    // read quote.callAhead
                    quoteCallAhead = quote != null ? quote.isCallAhead() : false;
                if((dirtyFlags & 0x25L) != 0) {
                    if(quoteCallAhead) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read quote.callAhead ? View.VISIBLE : View.GONE
                    quoteCallAheadViewVISIBLEViewGONE = ((quoteCallAhead) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x31 is quote, contactPhone and invalidate.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (quote != null) {
                        // read quote.contactPhone
                        quoteContactPhone = quote.getContactPhone();
                    }
            }
            // 0x29 is quote, contactName and invalidate.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (quote != null) {
                        // read quote.contactName
                        quoteContactName = quote.getContactName();
                    }
            }
        }
        // 0x22 is isStaff and invalidate; the staff flag needs no null check because it is a
        // primitive.
        if ((dirtyFlags & 0x22L) != 0) {

            if((dirtyFlags & 0x22L) != 0) {
                if(isStaff) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read isStaff ? View.VISIBLE : View.GONE
                isStaffViewVISIBLEViewGONE = ((isStaff) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.callAhead, quoteCallAhead);
            // The contact name and phone fields are visible only while call-ahead is true; GONE
            // also frees their layout space.
            this.contactName.setVisibility(quoteCallAheadViewVISIBLEViewGONE);
            this.contactPhone.setVisibility(quoteCallAheadViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactName, quoteContactName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactPhone, quoteContactPhone);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Non-staff users see none of these three controls, because GONE removes them from the
            // layout.
            this.liftgate.setVisibility(isStaffViewVISIBLEViewGONE);
            this.reqDeliveryDate.setVisibility(isStaffViewVISIBLEViewGONE);
            this.truckingGroup.setVisibility(isStaffViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quote
        flag 1 (0x2L): isStaff
        flag 2 (0x4L): quote.callAhead
        flag 3 (0x8L): quote.contactName
        flag 4 (0x10L): quote.contactPhone
        flag 5 (0x20L): null
        flag 6 (0x40L): quote.isCallAhead() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): quote.isCallAhead() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isStaff ? View.VISIBLE : View.GONE
        flag 9 (0x200L): isStaff ? View.VISIBLE : View.GONE
    flag mapping end*/
}
