/*
 * Binds the place-order screen: a swipe-refresh root holds a linear layout, and five included
 * sub-layouts (purchase orders, ship-to, additional info, ship day, verification) sit inside it
 * alongside a scroll view and two buttons. The binding holds a quote and an isStaff flag and
 * records which of them changed as bits in a dirty-flag mask. On each rebind it pushes both values
 * into every included binding, then runs each child's own pending bindings. Invalidation,
 * pending-binding checks and the lifecycle owner are also forwarded to the five children, so the
 * screen refreshes as one unit.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiPlaceOrderBindingImpl extends CdiPlaceOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots in all. The five included layouts live inside the view at slot 1 and
        // take slots 2 to 6, in the same order as their names and layout ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"cdi_place_order_pos", "cdi_place_order_ship_to", "cdi_place_order_add_info", "cdi_place_order_ship_day", "cdi_place_order_verification"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.cdi_place_order_pos, R.layout.cdi_place_order_ship_to, R.layout.cdi_place_order_add_info,
                R.layout.cdi_place_order_ship_day, R.layout.cdi_place_order_verification});
        // Views that have ids but no expressions get the remaining slots 7 to 9, after the root
        // (0), the inner layout (1) and the includes (2 to 6).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cdi_scroll, 7);
        sViewsWithIds.put(R.id.place_order, 8);
        sViewsWithIds.put(R.id.save_and_wait, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the inflated tree and fills a 10-element array using the two static
     * tables; the private constructor below then casts each slot to its view or child binding.
     */
    public CdiPlaceOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CdiPlaceOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields: slot 0 for the quote and slots 1 to 5
        // for the included bindings, matching the cases in onFieldChange. Array slot 0 is the
        // swipe-refresh root itself.
        super(bindingComponent, root, 6
            , (com.cyvivia.cdiaapp.databinding.CdiPlaceOrderAddInfoBinding) bindings[4]
            , (android.widget.ScrollView) bindings[7]
            , (com.cyvivia.cdiaapp.databinding.CdiPlaceOrderPosBinding) bindings[2]
            , (com.cyvivia.cdiaapp.databinding.CdiPlaceOrderShipDayBinding) bindings[5]
            , (com.cyvivia.cdiaapp.databinding.CdiPlaceOrderShipToBinding) bindings[3]
            , (com.cyvivia.cdiaapp.databinding.CdiPlaceOrderVerificationBinding) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The bound views have their binding tags cleared once they are mapped, and setRootTag
        // then ties the root view to this binding.
        this.mboundView1.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Ensures the first pass pushes both variables into every child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only the invalidateAll bit. Both masks in executeBindings include it, because 0x80
        // & 0x81 and 0x80 & 0xc0 are both nonzero, so the quote and isStaff are both forwarded.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated as well, so their own views refresh on the next pass and do not
        // just receive new values.
        orderPos.invalidateAll();
        orderShipTo.invalidateAll();
        addInfo.invalidateAll();
        orderShipDay.invalidateAll();
        orderVerify.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then each child in turn; the first one with pending work
            // makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (orderPos.hasPendingBindings()) {
            return true;
        }
        if (orderShipTo.hasPendingBindings()) {
            return true;
        }
        if (addInfo.hasPendingBindings()) {
            return true;
        }
        if (orderShipDay.hasPendingBindings()) {
            return true;
        }
        if (orderVerify.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only quote and isStaff are recognised. Any other id returns false, which tells the
        // caller the variable does not belong to this layout.
        if (BR.quote == variableId) {
            setQuote((com.cyvivia.cdiaapp.viewmodel.QuoteView) variable);
        }
        else if (BR.isStaff == variableId) {
            // The cast to boolean unboxes the value, so passing null for isStaff throws
            // NullPointerException.
            setIsStaff((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuote(@Nullable com.cyvivia.cdiaapp.viewmodel.QuoteView Quote) {
        // Moves the observer in local slot 0 to the new quote, so that its change notifications
        // arrive at onFieldChange case 0. Registration comes before the field is stored and the
        // flag is set.
        updateRegistration(0, Quote);
        this.mQuote = Quote;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings forward the quote to all five children.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.quote);
        super.requestRebind();
    }
    public void setIsStaff(boolean IsStaff) {
        this.mIsStaff = IsStaff;
        synchronized(this) {
            // isStaff is a plain boolean, so no observer is registered; only bit 0x40 is set.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isStaff);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Every included binding gets the same owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        orderPos.setLifecycleOwner(lifecycleOwner);
        orderShipTo.setLifecycleOwner(lifecycleOwner);
        addInfo.setLifecycleOwner(lifecycleOwner);
        orderShipDay.setLifecycleOwner(lifecycleOwner);
        orderVerify.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration slots. Ids outside 0 to 5 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeQuote((com.cyvivia.cdiaapp.viewmodel.QuoteView) object, fieldId);
            case 1 :
                return onChangeOrderVerify((com.cyvivia.cdiaapp.databinding.CdiPlaceOrderVerificationBinding) object, fieldId);
            case 2 :
                return onChangeAddInfo((com.cyvivia.cdiaapp.databinding.CdiPlaceOrderAddInfoBinding) object, fieldId);
            case 3 :
                return onChangeOrderShipTo((com.cyvivia.cdiaapp.databinding.CdiPlaceOrderShipToBinding) object, fieldId);
            case 4 :
                return onChangeOrderShipDay((com.cyvivia.cdiaapp.databinding.CdiPlaceOrderShipDayBinding) object, fieldId);
            case 5 :
                return onChangeOrderPos((com.cyvivia.cdiaapp.databinding.CdiPlaceOrderPosBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuote(com.cyvivia.cdiaapp.viewmodel.QuoteView Quote, int fieldId) {
        // Only a whole-object change (BR._all) marks the quote dirty here. Notifications for
        // single properties return false, leaving them to the included bindings that read those
        // properties.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderVerify(com.cyvivia.cdiaapp.databinding.CdiPlaceOrderVerificationBinding OrderVerify, int fieldId) {
        // A child binding sets its bit (0x2 here) only on a whole-binding change. executeBindings
        // does not test these bits, because executeBindingsOn runs every child on each pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddInfo(com.cyvivia.cdiaapp.databinding.CdiPlaceOrderAddInfoBinding AddInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderShipTo(com.cyvivia.cdiaapp.databinding.CdiPlaceOrderShipToBinding OrderShipTo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderShipDay(com.cyvivia.cdiaapp.databinding.CdiPlaceOrderShipDayBinding OrderShipDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderPos(com.cyvivia.cdiaapp.databinding.CdiPlaceOrderPosBinding OrderPos, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so any change made during
        // binding lands in a fresh mask for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvivia.cdiaapp.viewmodel.QuoteView quote = mQuote;
        boolean isStaff = mIsStaff;
        // 0x81 is the quote bit or the invalidateAll bit. For example, after setQuote alone the
        // flags are 0x1, so this block runs and the 0xc0 block below is skipped.
        if ((dirtyFlags & 0x81L) != 0) {
            this.addInfo.setQuote(quote);
            this.orderPos.setQuote(quote);
            this.orderShipDay.setQuote(quote);
            this.orderShipTo.setQuote(quote);
            this.orderVerify.setQuote(quote);
        }
        // 0xc0 is the isStaff bit (0x40) or the invalidateAll bit (0x80).
        if ((dirtyFlags & 0xc0L) != 0) {
            this.addInfo.setIsStaff(isStaff);
            this.orderPos.setIsStaff(isStaff);
            this.orderShipDay.setIsStaff(isStaff);
            this.orderShipTo.setIsStaff(isStaff);
            this.orderVerify.setIsStaff(isStaff);
        }
        // Each child runs its pending bindings right after receiving the values above, so the
        // included views show them within this same pass.
        executeBindingsOn(orderPos);
        executeBindingsOn(orderShipTo);
        executeBindingsOn(addInfo);
        executeBindingsOn(orderShipDay);
        executeBindingsOn(orderVerify);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quote
        flag 1 (0x2L): orderVerify
        flag 2 (0x4L): addInfo
        flag 3 (0x8L): orderShipTo
        flag 4 (0x10L): orderShipDay
        flag 5 (0x20L): orderPos
        flag 6 (0x40L): isStaff
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
