/*
 * Keeps the ship-to name, street, city, state and zip views in step with the bound quote. setQuote
 * registers a listener on the quote in observable slot 0 and marks it dirty. Later property
 * changes arrive through onFieldChange, which sets one bit per ship-to property. executeBindings
 * takes and clears the bits under the lock, reads only the getters whose bits are set, and writes
 * each value to its view. Bit 0x80 forces every view to refresh, and invalidateAll sets it during
 * construction.
 */
package com.cyvivia.cdiaapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.quote.PlaceOrderFragment;

public class CdiPlaceOrderShipToBindingImpl extends CdiPlaceOrderShipToBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id rather than by expression take slots 6 to 10 in the bindings
        // array. Slots 1 to 5 hold the expression-bound views, and slot 0 is the root card.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.address_header, 6);
        sViewsWithIds.put(R.id.zip_search_row, 7);
        sViewsWithIds.put(R.id.zip_search, 8);
        sViewsWithIds.put(R.id.find_zip, 9);
        sViewsWithIds.put(R.id.address_form, 10);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CdiPlaceOrderShipToBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indexes 0 to 10, which the constructor below uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CdiPlaceOrderShipToBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the quote is observed. The array indexes
        // do not follow parameter order, so each index must match the numbering in sViewsWithIds
        // and the tags.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.address.setTag(null);
        this.addressName.setTag(null);
        this.city.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.state.setTag(null);
        this.zip.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        // invalidateAll then schedules the first full refresh.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x80 alone; every mask in executeBindings includes 0x80,
                // so all five views refresh.
                mDirtyFlags = 0x80L;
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
        // Any other id than quote and isStaff returns false, so the caller knows it was not
        // handled.
        if (BR.quote == variableId) {
            setQuote((com.cyvivia.cdiaapp.viewmodel.QuoteView) variable);
        }
        else if (BR.isStaff == variableId) {
            // Unboxing a null variable here throws NullPointerException.
            setIsStaff((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuote(@Nullable com.cyvivia.cdiaapp.viewmodel.QuoteView Quote) {
        // Moves the change listener from any previous quote to this one in slot 0; passing null
        // only unregisters it.
        updateRegistration(0, Quote);
        this.mQuote = Quote;
        synchronized(this) {
            // Marks the whole quote dirty, so every ship-to getter is read again on the next
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.quote);
        super.requestRebind();
    }
    public void setIsStaff(boolean IsStaff) {
        this.mIsStaff = IsStaff;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeQuote((com.cyvivia.cdiaapp.viewmodel.QuoteView) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for the whole-object signal or one of the five ship-to properties. Other
     * quote properties return false, so they request no rebind.
     */
    private boolean onChangeQuote(com.cyvivia.cdiaapp.viewmodel.QuoteView Quote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.shipToName) {
            // quote.shipToName
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.shipToStreet) {
            // quote.shipToStreet
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.shipToCity) {
            // quote.shipToCity
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.shipToState) {
            // quote.shipToState
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.shipToZip) {
            // quote.shipToZip
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so changes that arrive during this pass set
        // fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String quoteShipToState = null;
        java.lang.String quoteShipToCity = null;
        com.cyvivia.cdiaapp.viewmodel.QuoteView quote = mQuote;
        java.lang.String quoteShipToZip = null;
        java.lang.String quoteShipToStreet = null;
        java.lang.String quoteShipToName = null;

        // 0xfd is every bit except isStaff's 0x2, so a staff-flag change alone reads nothing.
        if ((dirtyFlags & 0xfdL) != 0) {


                // Each mask combines the property's own bit with 0x1 for a new quote and 0x80 for
                // a full refresh. For example, a shipToCity change sets 0x10, which matches only
                // 0x91, so only the city is read and written.
                if ((dirtyFlags & 0xa1L) != 0) {
                        // With a null quote the strings stay null, so the text views receive null
                        // and stateSelected receives null.
                        if (quote != null) {
                            // read quote.shipToState
                            quoteShipToState = quote.getShipToState();
                        }
                }
                if ((dirtyFlags & 0x91L) != 0) {
                        if (quote != null) {
                            // read quote.shipToCity
                            quoteShipToCity = quote.getShipToCity();
                        }
                }
                if ((dirtyFlags & 0x89L) != 0) {
                        if (quote != null) {
                            // read quote.shipToStreet
                            quoteShipToStreet = quote.getShipToStreet();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (quote != null) {
                            // read quote.shipToZip
                            quoteShipToZip = quote.getShipToZip();
                        }
                }
                if ((dirtyFlags & 0x85L) != 0) {
                        if (quote != null) {
                            // read quote.shipToName
                            quoteShipToName = quote.getShipToName();
                        }
                }
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
            // keeps the cursor in place in a field being edited.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, quoteShipToStreet);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressName, quoteShipToName);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.city, quoteShipToCity);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The state string is not set as text; it is passed with the spinner to
            // PlaceOrderFragment.stateSelected.
            PlaceOrderFragment.stateSelected(this.state, quoteShipToState);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zip, quoteShipToZip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quote
        flag 1 (0x2L): isStaff
        flag 2 (0x4L): quote.shipToName
        flag 3 (0x8L): quote.shipToStreet
        flag 4 (0x10L): quote.shipToCity
        flag 5 (0x20L): quote.shipToState
        flag 6 (0x40L): quote.shipToZip
        flag 7 (0x80L): null
    flag mapping end*/
}
