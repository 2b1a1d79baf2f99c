/*
 * Wires the scheduler layout's views without binding any data to them. The constructor maps
 * fourteen ids to slots 1 to 14 of a 15-slot array, with the root frame at slot 0, and passes the
 * views to the parent in its parameter order. The task variable is stored, but no view reads it,
 * so executeBindings only clears the dirty flags. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the binding's lock.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;

public class SchedulerBindingImpl extends SchedulerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are the indexes used by the private constructor's casts, so changing
        // one means changing both.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.empty_message, 3);
        sViewsWithIds.put(R.id.shipper_empty, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.fab, 6);
        sViewsWithIds.put(R.id.loading_toolbar, 7);
        sViewsWithIds.put(R.id.shipper_icon, 8);
        sViewsWithIds.put(R.id.shipper_label, 9);
        sViewsWithIds.put(R.id.sch_toolbar, 10);
        sViewsWithIds.put(R.id.task_icon, 11);
        sViewsWithIds.put(R.id.task_label, 12);
        sViewsWithIds.put(R.id.filter_icon, 13);
        sViewsWithIds.put(R.id.filter_label, 14);
    }

    public SchedulerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one slot for the root plus one for each of the fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SchedulerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Only the root frame has its tag reset; the other views are located by the ids in
        // sViewsWithIds.
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit, which keeps hasPendingBindings true until the
                // next executeBindings.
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
        // Only task is accepted. A value that is not a String throws ClassCastException at the
        // cast, and unknown ids return false.
        if (BR.task == variableId) {
            setTask((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable java.lang.String Task) {
        // The value is only stored: no dirty bit, change notification or rebind follows, so
        // setting the task leaves the views as they are.
        this.mTask = Task;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass just clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
