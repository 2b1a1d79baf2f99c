/*
 * Fills the cdi_scheduler_item layout from one OrderItemView. setItem and invalidateAll set a bit
 * in mDirtyFlags and request a rebind. Later, executeBindings takes and clears those bits, reads
 * every field of the item and writes them into six text views. The reworks and group description
 * views are shown only when their text is non-empty. The last view shows a batch label built from
 * the group description and machine name. Access to the flags is synchronized on the binding.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiSchedulerItemBindingImpl extends CdiSchedulerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 7 of the bindings array is the card view, found by its id; mapBindings fills slots
        // 0 to 6 (the root frame, line and five more text views) from the layout, giving the 8
        // slots requested below.
        sViewsWithIds.put(R.id.card_view, 7);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public CdiSchedulerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the views indexed by slot, which the
        // private constructor then casts and assigns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CdiSchedulerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view's tag is reset to null once the view has been taken from the bindings
        // array.
        this.line.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll then marks everything
        // dirty so the first pass fills all views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and replaces the all-ones initial value;
                // executeBindings treats it like an item change because its mask 0x3 covers both
                // bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind was requested but executeBindings has not yet cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is accepted. A value that is not an OrderItemView throws
        // ClassCastException at the cast, and any other id returns false without changing
        // anything.
        if (BR.item == variableId) {
            setItem((com.cyvivia.cdiaapp.viewmodel.OrderItemView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cyvivia.cdiaapp.viewmodel.OrderItemView Item) {
        // The field is assigned before the dirty bit, so a pass that sees bit 0x1 also sees the
        // new item. The views change only when the scheduled rebind runs, not during this call.
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            // Flags are copied and cleared under the lock, so a setItem that arrives during this
            // pass sets a fresh bit and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemReworks = null;
        android.text.Spanned itemReworksHtml = null;
        java.lang.String itemTimeToComplete = null;
        int itemReworksLengthJavaLangStringLength = 0;
        java.lang.String itemGroupDesc = null;
        java.lang.String javaLangStringItemBatchItemGroupDesc = null;
        java.lang.String itemLogTask = null;
        int itemGroupDescLength = 0;
        boolean itemReworksLengthInt0 = false;
        boolean itemGroupDescLengthInt0 = false;
        // The reference is read once, so every value in this pass comes from the same item even if
        // setItem replaces it meanwhile.
        com.cyvivia.cdiaapp.viewmodel.OrderItemView item = mItem;
        java.lang.String itemMachineName = null;
        java.lang.String itemNomenclature = null;
        int itemGroupDescLengthInt0ViewVISIBLEViewGONE = 0;
        java.lang.String itemLine = null;
        java.lang.String itemBatch = null;
        int itemReworksLengthInt0ViewVISIBLEViewGONE = 0;

        // Bit 0x1 or 0x2 triggers a full recompute; with neither set, no view below is touched.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item, every string stays null, both lengths become 0, and both
                // optional views are set to GONE.
                if (item != null) {
                    // read item.timeToComplete
                    itemTimeToComplete = item.getTimeToComplete();
                    // read item.machineName
                    itemMachineName = item.getMachineName();
                    // read item.nomenclature
                    itemNomenclature = item.getNomenclature();
                    // read item.logTask
                    itemLogTask = item.getLogTask();
                    // read item.reworks
                    itemReworks = item.getReworks();
                    // read item.line
                    itemLine = item.getLine();
                    // read item.groupDesc
                    itemGroupDesc = item.getGroupDesc();
                    // read item.reworksHtml
                    itemReworksHtml = item.getReworksHtml();
                }


                // read item.reworks.length()
                itemReworksLengthJavaLangStringLength = ((itemReworks) != null) ? (itemReworks.length()) : 0;
                // read item.groupDesc.length()
                itemGroupDescLength = ((itemGroupDesc) != null) ? (itemGroupDesc.length()) : 0;
                // read ("Item Batch #") + (item.groupDesc)
                javaLangStringItemBatchItemGroupDesc = ("Item Batch #") + (itemGroupDesc);

            // read item.reworks.length() > 0
            itemReworksLengthInt0 = (itemReworksLengthJavaLangStringLength) > (0);
            // read item.groupDesc.length() > 0
            itemGroupDescLengthInt0 = (itemGroupDescLength) > (0);
            // read (("Item Batch #") + (item.groupDesc)) + (" ")
            itemBatch = (javaLangStringItemBatchItemGroupDesc) + (" ");
        if((dirtyFlags & 0x3L) != 0) {
            if(itemReworksLengthInt0) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(itemGroupDescLengthInt0) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

            // read item.reworks.length() > 0 ? VISIBLE : View.GONE
            itemReworksLengthInt0ViewVISIBLEViewGONE = ((itemReworksLengthInt0) ? (View.VISIBLE) : (View.GONE));
            // read item.groupDesc.length() > 0 ? VISIBLE : View.GONE
            itemGroupDescLengthInt0ViewVISIBLEViewGONE = ((itemGroupDescLengthInt0) ? (View.VISIBLE) : (View.GONE));
            // read (("Item Batch #") + (item.groupDesc)) + (" ") + (item.machineName)
            itemBatch = (itemBatch) + (itemMachineName);
        }
        // All six text views are written together, so replacing the item rewrites every view, not
        // just those whose value differs.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.line, itemLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemNomenclature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemLogTask);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemTimeToComplete);
            // Visibility follows the length of getReworks, while the text shown comes from
            // getReworksHtml.
            this.mboundView5.setVisibility(itemReworksLengthInt0ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemReworksHtml);
            this.mboundView6.setVisibility(itemGroupDescLengthInt0ViewVISIBLEViewGONE);
            // For example, a groupDesc of "12" and a machineName of "Lathe" give "Item Batch #12
            // Lathe". A null groupDesc still builds "Item Batch #null " plus the machine name, but
            // the view is then GONE because the length is 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemBatch);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
