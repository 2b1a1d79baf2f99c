/*
 * Implements the sign-in binding. The constructor maps the inflated view tree into a ten-slot
 * array, hands nine slots to the base class fields, keeps slot 0 as the root FrameLayout, and then
 * marks everything dirty. Dirty state lives in mDirtyFlags under the object's lock: invalidateAll
 * sets it and requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
 * executeBindings writes to no view.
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

public class ActivitySignInBindingImpl extends ActivitySignInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 to 9 and mapBindings is given size 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView1, 1);
        sViewsWithIds.put(R.id.swipe_refresh, 2);
        sViewsWithIds.put(R.id.welcome, 3);
        sViewsWithIds.put(R.id.signin_row, 4);
        sViewsWithIds.put(R.id.email, 5);
        sViewsWithIds.put(R.id.pwd, 6);
        sViewsWithIds.put(R.id.signin, 7);
        sViewsWithIds.put(R.id.dev_server_card, 8);
        sViewsWithIds.put(R.id.dev_server_card_message, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array as an argument because the call to super must come first and
        // already needs the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast must match the view type in the
        // layout for that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's marker tag must come before setRootTag, which stores this binding on
        // the root so later lookups from the view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures a first executeBindings pass is scheduled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set; hasPendingBindings stays true until executeBindings zeroes
                // the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, and the flags are read under the same lock that
            // writes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // header is the only variable accepted here. Any other id returns false, so the caller
        // knows nothing was applied.
        if (BR.header == variableId) {
            // The cast lets null through but throws ClassCastException for any value that is not a
            // String.
            setHeader((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeader(@Nullable String Header) {
        // Only stores the value for getHeader; no dirty bit or rebind request follows.
        this.mHeader = Header;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered, since the local field count
        // is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock marks the pending rebind as done.
            mDirtyFlags = 0;
        }
    }
}
