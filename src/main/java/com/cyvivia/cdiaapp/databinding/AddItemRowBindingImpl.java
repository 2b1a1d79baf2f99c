/*
 * Implements the add-item row. The constructor maps a four-slot view array, passes the card, icon
 * and label to the base fields, tags the root and requests a first full rebind. setVariable routes
 * BR ids to the four setters. setLabel sets dirty bit 0x1 and requests a rebind, while the other
 * setters only store their value. executeBindings takes and clears the flags under the lock, then
 * writes mLabel into cdiLabel when the label bit or the full-rebind bit is set.
 */
package com.cyvivia.cdiaapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class AddItemRowBindingImpl extends AddItemRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the card and the icon are found by id, in slots 2 and 3. Slot 0 is the root and
        // slot 1 is cdiLabel, which mapBindings locates through its binding tag, so the array size
        // is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.cdi_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AddItemRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AddItemRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
        );
        // Clears the marker tag that mapBindings used to locate slot 1.
        this.cdiLabel.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit, and the mask 0x11 in executeBindings includes it.
                // So the label is written on the first pass even if setLabel was never called, and
                // then the text is set to null.
                mDirtyFlags = 0x10L;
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
        // The int and boolean casts below unbox, so a null passed for those ids throws
        // NullPointerException.
        if (BR.label == variableId) {
            // A value that is not a String throws ClassCastException here; null is allowed and
            // later sets null text on cdiLabel.
            setLabel((String) variable);
        }
        else if (BR.imageId == variableId) {
            setImageId((int) variable);
        }
        else if (BR.index == variableId) {
            setIndex((int) variable);
        }
        else if (BR.staff == variableId) {
            setStaff((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(@Nullable String Label) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new value.
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for BR.label, then schedules executeBindings.
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    /**
     * Stores the value only; no dirty bit is set and executeBindings does not read it. setIndex
     * and setStaff behave the same way.
     */
    public void setImageId(int ImageId) {
        this.mImageId = ImageId;
    }
    public void setIndex(int Index) {
        this.mIndex = Index;
    }
    public void setStaff(boolean Staff) {
        this.mStaff = Staff;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setLabel call during this pass sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = mLabel;
        // Example: after only setLabel the flags are 0x1, and 0x1 & 0x11 = 0x1, so the text is
        // set; with flags 0 the label is left as it was.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cdiLabel, label);
        }
    }
}
