/*
 * Fills a quote-details screen from one QuoteView: the quote id, job tag, company and distributor
 * names, CC names, ship-to address and two groups of price rows. Setting the quote registers it as
 * the observable in slot 0, so its property events arrive through onFieldChange and onChangeQuote.
 * Those methods turn each event into a bit in mDirtyFlags and ask for a rebind. executeBindings
 * then takes and clears the flags under the lock, reads only the getters whose bits are set and
 * updates only the matching views. The distributor row and the address block switch between
 * VISIBLE and GONE on the isStaff and addressPresent values.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

/**
 * Concrete binding for the quote details layout; every dirty-bit operation synchronizes on this
 * object, so setters called from other threads and the binding pass do not lose each other's bits.
 */
public class CdiQuoteDetailsBindingImpl extends CdiQuoteDetailsBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no expression get fixed slots after the eleven bound views (0 to
     * 10): the item header goes to slot 11 and the total header to slot 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_header, 11);
        sViewsWithIds.put(R.id.total_header, 12);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * mboundView8 shows the ship-to address; it sits inside mboundView7, whose visibility follows
     * addressPresent, so a present address with null text still shows an empty block.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks the root's view tree once and fills a 13-slot array, bound views by their
     * binding index and id-only views by sViewsWithIds.
     */
    public CdiQuoteDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CdiQuoteDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the only one used, and it holds the
        // quote.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // The bound views' tags were only needed to locate them in mapBindings, so they are reset
        // to null here.
        this.companyName.setTag(null);
        this.distributorName.setTag(null);
        this.distributorRow.setTag(null);
        this.itemPricing.setTag(null);
        this.jobTag.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.quoteId.setTag(null);
        this.swipeRefresh.setTag(null);
        this.totalPricing.setTag(null);
        this.userCcName.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Starts with every view stale, so the first binding pass writes all of them even though
        // no quote is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuote(@Nullable com.cyvivia.cdiaapp.viewmodel.QuoteView Quote) {
        updateRegistration(0, Quote);
        this.mQuote = Quote;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.quote);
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
     * BR._all sets bit 0, which every mask includes, so all fields are reread. Each named property
     * sets only its own bit, for example BR.jobTag sets 0x10 and refreshes only the job tag.
     * Returning true tells the caller a rebind is needed; unknown ids return false.
     */
    private boolean onChangeQuote(com.cyvivia.cdiaapp.viewmodel.QuoteView Quote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.staff) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.distributorName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.quoteId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.jobTag) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.companyName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.userCCNames) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.addressPresent) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.shipToAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.itemPriceViews) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.totalPriceViews) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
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
        java.lang.String quoteUserCCNames = null;
        java.lang.String quoteShipToAddress = null;
        com.cyvivia.cdiaapp.viewmodel.QuotePriceView[] quoteItemPriceViews = null;
        java.lang.String quoteCompanyName = null;
        com.cyvivia.cdiaapp.viewmodel.QuotePriceView[] quoteTotalPriceViews = null;
        java.lang.String quoteDistributorName = null;
        boolean quoteIsStaff = false;
        int androidxDatabindingViewDataBindingSafeUnboxQuoteAddressPresentViewVISIBLEViewGONE = 0;
        java.lang.String quoteQuoteId = null;
        boolean quoteAddressPresent = false;
        int androidxDatabindingViewDataBindingSafeUnboxQuoteIsStaffViewVISIBLEViewGONE = 0;
        com.cyvivia.cdiaapp.viewmodel.QuoteView quote = mQuote;
        java.lang.String quoteJobTag = null;

        // 0xfff covers bits 0 to 11; if none of them is set, nothing is read from the quote.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask joins a property's own bit with 0x1 (new quote) and 0x800 (invalidate
            // all); for example 0xa01 = 0x800 | 0x200 | 0x1 re-reads itemPriceViews. With a null
            // quote the local stays null.
            if (((dirtyFlags & 0xa01L) != 0)) {
                    if (quote != null) {
                        // read quote.itemPriceViews
                        quoteItemPriceViews = quote.getItemPriceViews();
                    }
            }
            if (((dirtyFlags & 0xc01L) != 0)) {
                    if (quote != null) {
                        // read quote.totalPriceViews
                        quoteTotalPriceViews = quote.getTotalPriceViews();
                    }
            }
            if (((dirtyFlags & 0x901L) != 0)) {
                    if (quote != null) {
                        // read quote.shipToAddress
                        quoteShipToAddress = quote.getShipToAddress();
                    }
            }
            if (((dirtyFlags & 0x841L) != 0)) {
                    if (quote != null) {
                        // read quote.userCCNames
                        quoteUserCCNames = quote.getUserCCNames();
                    }
            }
            if (((dirtyFlags & 0x805L) != 0)) {
                    if (quote != null) {
                        // read quote.distributorName
                        quoteDistributorName = quote.getDistributorName();
                    }
            }
            if (((dirtyFlags & 0x821L) != 0)) {
                    if (quote != null) {
                        // read quote.companyName
                        quoteCompanyName = quote.getCompanyName();
                    }
            }
            if (((dirtyFlags & 0x809L) != 0)) {
                    if (quote != null) {
                        // read quote.quoteId
                        quoteQuoteId = quote.getQuoteId();
                    }
            }

                // 0x803 joins quote, isStaff and invalidate all; the distributor row is VISIBLE
                // for staff and GONE otherwise, and GONE when the quote is null because
                // quoteIsStaff starts false.
                if ((dirtyFlags & 0x803L) != 0) {
                    if (quote != null) {
                        // read quote.isStaff
                        quoteIsStaff = quote.isStaff();
                    }
                    if((dirtyFlags & 0x803L) != 0) {
                        if(quoteIsStaff) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(quote.isStaff)
                    androidxDatabindingViewDataBindingSafeUnboxQuoteIsStaffViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(quoteIsStaff))? android.view.View.VISIBLE : android.view.View.GONE;
                }
            if (((dirtyFlags & 0x811L) != 0)) {
                    if (quote != null) {
                        // read quote.jobTag
                        quoteJobTag = quote.getJobTag();
                    }
            }

                // 0x881 joins quote, addressPresent and invalidate all; the address block is
                // VISIBLE only when addressPresent is true, so a null quote hides it.
                if ((dirtyFlags & 0x881L) != 0) {
                    if (quote != null) {
                        // read quote.addressPresent
                        quoteAddressPresent = quote.isAddressPresent();
                    }
                    if((dirtyFlags & 0x881L) != 0) {
                        if(quoteAddressPresent) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(quote.addressPresent)
                    androidxDatabindingViewDataBindingSafeUnboxQuoteAddressPresentViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(quoteAddressPresent))? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }

        // The view writes reuse the read masks, so a view is written only in the pass where its
        // value was read; with a null quote the texts are set to null.
        if ((dirtyFlags & 0x821L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, quoteCompanyName);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distributorName, quoteDistributorName);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            this.distributorRow.setVisibility(androidxDatabindingViewDataBindingSafeUnboxQuoteIsStaffViewVISIBLEViewGONE);
        }
        // The item price array, possibly null, is passed with the itemPricing container to
        // QuoteDetailsFragment.quotePriceGroup, which fills that container.
        if ((dirtyFlags & 0xa01L) != 0) {

            com.cyvivia.cdiaapp.quote.QuoteDetailsFragment.quotePriceGroup(this.itemPricing, quoteItemPriceViews);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobTag, quoteJobTag);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxQuoteAddressPresentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, quoteShipToAddress);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quoteId, quoteQuoteId);
        }
        // The total price array goes to the same helper, this time with the totalPricing
        // container.
        if ((dirtyFlags & 0xc01L) != 0) {

            com.cyvivia.cdiaapp.quote.QuoteDetailsFragment.quotePriceGroup(this.totalPricing, quoteTotalPriceViews);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCcName, quoteUserCCNames);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quote
        flag 1 (0x2L): quote.isStaff
        flag 2 (0x4L): quote.distributorName
        flag 3 (0x8L): quote.quoteId
        flag 4 (0x10L): quote.jobTag
        flag 5 (0x20L): quote.companyName
        flag 6 (0x40L): quote.userCCNames
        flag 7 (0x80L): quote.addressPresent
        flag 8 (0x100L): quote.shipToAddress
        flag 9 (0x200L): quote.itemPriceViews
        flag 10 (0x400L): quote.totalPriceViews
        flag 11 (0x800L): invalidate all
        flag 12 (0x1000L): quote.isStaff is false
        flag 13 (0x2000L): quote.isStaff is true
        flag 14 (0x4000L): quote.addressPresent is false
        flag 15 (0x8000L): quote.addressPresent is true
    flag mapping end*/
}
