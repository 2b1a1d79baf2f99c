/*
 * Implements the item-details binding. The constructor maps a five-slot view array, keeps the root
 * ScrollView and two TextViews as private fields, hands curbDesc and curbDetails to the base
 * class, and requests a first full rebind. setItem stores the item, sets dirty bit 0x1 and
 * schedules a rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears the
 * flags under the lock. When either bit is set, it reads nomenclature, reworks and reworksHtml
 * from the item, then writes the name, the reworks visibility and the formatted reworks text.
 */
package com.cyvivia.cdiaapp.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class CdiItemDetailsBindingImpl extends CdiItemDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by id. Slot 0 is the root and slots 1 and 2 are the TextViews
        // located by their binding tags, so mapBindings gets size 5.
        sViewsWithIds.put(R.id.curb_details, 3);
        sViewsWithIds.put(R.id.curb_desc, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CdiItemDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CdiItemDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the marker tags on the root and on both bound TextViews once they are mapped;
        // setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-rebind bit; together with the 0x1 bit from setItem it forms the
                // 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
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
            // A value that is not an OrderItemView throws ClassCastException; null is accepted.
            setItem((com.cyvivia.cdiaapp.viewmodel.OrderItemView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cyvivia.cdiaapp.viewmodel.OrderItemView Item) {
        // The field is written before the dirty bit is set, so the scheduled pass reads the new
        // item.
        this.mItem = Item;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when item or its reworks is null: null texts, length 0, and so GONE
        // visibility.
        java.lang.String itemReworks = null;
        java.lang.String itemNomenclature = null;
        Spanned itemReworksHtml = null;
        com.cyvivia.cdiaapp.viewmodel.OrderItemView item = mItem;
        int itemReworksJavaLangStringLength = 0;
        boolean itemReworksLengthInt0 = false;
        int itemReworksLengthViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three read values null.
                if (item != null) {
                    // read item.reworks
                    itemReworks = item.getReworks();
                    // read item.nomenclature
                    itemNomenclature = item.getNomenclature();
                    // read item.reworksHtml
                    itemReworksHtml = item.getReworksHtml();
                }


                // A null reworks string counts as length 0, so no NullPointerException occurs and
                // the view is hidden.
                if (itemReworks != null) {
                    // read item.reworks.length()
                    itemReworksJavaLangStringLength = itemReworks.length();
                }


                // read (item.reworks.length()) > (0)
                itemReworksLengthInt0 = itemReworksJavaLangStringLength > 0;
            // Records in the local copy of the flags which branch the length test took: 0x8 for
            // non-empty and 0x4 for empty.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemReworksLengthInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (item.reworks.length()) > (0) ? View.VISIBLE : View.GONE
                itemReworksLengthViewVISIBLEViewGONE = ((itemReworksLengthInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: reworks "abc" has length 3 > 0, so mboundView2 becomes VISIBLE and shows
        // reworksHtml, while reworks "" or null gives GONE. Visibility follows the plain reworks
        // string, but the text comes from reworksHtml.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemNomenclature);
            // Visibility and text are both taken from values computed in this same pass, so they
            // always describe the same item.
            this.mboundView2.setVisibility(itemReworksLengthViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemReworksHtml);
        }
    }
}
