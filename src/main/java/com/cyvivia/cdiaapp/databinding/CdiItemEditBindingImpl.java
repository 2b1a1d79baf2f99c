/*
 * Keeps the views of a quote-item edit form in step with one observed QuoteItemView and a staff
 * flag, using two 64-bit dirty masks. setItem and setStaff, and change events from the registered
 * item routed through onFieldChange into onChangeItem, each OR a bit into mDirtyFlags under the
 * object's lock; the two setters also request a rebind. executeBindings later takes and clears
 * both masks, reads from the item only the values whose bits are set, derives visibilities from
 * them, and writes only the views whose masks meet the snapshot. Spinner arrays and selections,
 * the image, hints, search types and model triples go through static helpers on
 * QuoteItemEditFragment, and plain text through TextViewBindingAdapter. The constructor ends with
 * invalidateAll, so the first pass refreshes every view.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvivia.cdiaapp.BR;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.quote.QuoteItemEditFragment;
import com.cyvivia.cdiaapp.viewmodel.QuoteItemView;

/**
 * Holds the form's views as fields and turns item and flag changes into view updates; nothing in
 * it writes back to the item, so edits made in the views reach the model only through other code.
 */
public class CdiItemEditBindingImpl extends CdiItemEditBinding  {

    /**
     * No included layouts, so mapBindings only has to place this layout's own views into the
     * bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that mapBindings finds by resource id rather than by binding tag, each mapped to its
     * slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two slots, 37 and 38, are the last of the 39 array slots, so they do not clash with
        // the tagged views in slots 0 to 36.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.curb_details, 37);
        sViewsWithIds.put(R.id.qty_input, 38);
    }
    /**
     * Low mask: bit 0 (0x1) marks a new item, bit 2 (0x4) the staff flag, bits 3 to 47 one item
     * property each (see onChangeItem), and bit 48 (0x1000000000000) a full refresh. The -1 start
     * value is replaced by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second mask; invalidateAll clears it and no setter or change handler sets bits in it, but
     * hasPendingBindings still checks it.
     */
    private long mDirtyFlags_1 = -1L;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Views with no id of their own are kept only here, each named after its slot in the bindings
     * array, so their visibility and hints can still be set in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView15;
    @NonNull
    private final android.widget.RelativeLayout mboundView18;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView21;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView29;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView31;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * mapBindings walks the inflated tree under root and fills an array of 39 views, matching
     * tagged views and the two ids in sViewsWithIds; the private constructor then reads views out
     * of that array by slot.
     */
    public CdiItemEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * The slot numbers passed here must match the ones mapBindings used; a wrong slot fails as a
     * ClassCastException at the casts below.
     */
    private CdiItemEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class how many observable fields are tracked: just the item, which
        // setItem registers as local field 0 and onFieldChange handles in case 0.
        super(bindingComponent, root, 1
            , (android.widget.CheckedTextView) bindings[35]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.CheckedTextView) bindings[33]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.CheckedTextView) bindings[34]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[28]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (android.widget.Spinner) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.cyvivia.cdiaapp.search.CDIAutoCompleteView) bindings[32]
            , (com.cyvivia.cdiaapp.search.CDIAutoCompleteView) bindings[30]
            , (android.widget.Spinner) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[38]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (android.widget.Spinner) bindings[16]
            );
        // After mapping, the binding tags on each view are cleared with setTag(null), which frees
        // the view tags for other use; the two id-mapped views (slots 37 and 38) are not touched.
        this.applied.setTag(null);
        this.catwalkSpinner.setTag(null);
        this.conforming.setTag(null);
        this.curbImg.setTag(null);
        this.custom.setTag(null);
        this.diameterSpinner.setTag(null);
        this.extensionSpinner.setTag(null);
        this.frameSpinner.setTag(null);
        this.height.setTag(null);
        this.length.setTag(null);
        this.lengthSpinner.setTag(null);
        // Slot 0 holds the root ScrollView itself, so the root has a positional field like the
        // other unnamed views.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.google.android.material.textfield.TextInputLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.RelativeLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (com.google.android.material.textfield.TextInputLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (com.google.android.material.textfield.TextInputLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView31 = (com.google.android.material.textfield.TextInputLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mzoneNum.setTag(null);
        this.newModel.setTag(null);
        this.oldModel.setTag(null);
        this.pitchSpinner.setTag(null);
        this.priceOverride.setTag(null);
        this.priceOverrideInput.setTag(null);
        this.qty.setTag(null);
        this.rtuTag.setTag(null);
        this.sideTypeSpinner.setTag(null);
        this.spacingSpinner.setTag(null);
        this.width.setTag(null);
        this.widthSpinner.setTag(null);
        // Marks the root view as belonging to this binding, then invalidateAll schedules the first
        // full pass; until that pass runs the views still show their layout defaults.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Forces the next executeBindings to refresh every view by setting only the full-refresh bit,
     * which every view mask in executeBindings includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 48 alone is enough: every read and write mask in executeBindings contains
                // 0x1000000000000, so no per-property bits are needed. It also drops the -1 start
                // value.
                mDirtyFlags = 0x1000000000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass cost only one pass.
        requestRebind();
    }

    /**
     * Reads both masks under the same lock the writers use, so a bit set on another thread is
     * either seen here or set after this check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set variables by BR id; the return value tells the caller whether this
     * layout declares that variable at all.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing. The Boolean values are unboxed,
        // so passing null for largescreen or staff throws NullPointerException.
        if (BR.item == variableId) {
            setItem((com.cyvivia.cdiaapp.viewmodel.QuoteItemView) variable);
        }
        else if (BR.largescreen == variableId) {
            setLargescreen((Boolean) variable);
        }
        else if (BR.staff == variableId) {
            setStaff((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, Item) swaps the listener from the old item to the new one, so later
     * property changes on it arrive at onFieldChange with local id 0; passing null only drops the
     * old registration.
     */
    @Override
    public void setItem(@Nullable com.cyvivia.cdiaapp.viewmodel.QuoteItemView Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0 makes every item-derived read and view write in executeBindings run, because
            // each of their masks includes 0x1; with a null item those views fall back to the
            // defaults set at the start of executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its item variable changed, then asks the base class
        // to schedule a pass.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setLargescreen(boolean Largescreen) {
        this.mLargescreen = Largescreen;
    }
    /**
     * Staff only changes which views are shown, so it marks bit 2 (0x4), which the staff and
     * custom-visibility masks in executeBindings test.
     */
    @Override
    public void setStaff(boolean Staff) {
        this.mStaff = Staff;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.staff);
        super.requestRebind();
    }

    /**
     * Only local field 0, the item, is registered, so any other id returns false and marks
     * nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeItem((com.cyvivia.cdiaapp.viewmodel.QuoteItemView) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each BR property id to one bit of mDirtyFlags and returns true so the base class
     * schedules a pass; an id with no branch returns false and the change is ignored. Example: a
     * change to BR.qty sets 0x8, which later makes executeBindings read getQty and refresh only
     * the qty text.
     */
    private boolean onChangeItem(com.cyvivia.cdiaapp.viewmodel.QuoteItemView Item, int fieldId) {
        // BR._all means the whole item changed, so it uses the same bit 0 as replacing the item,
        // which refreshes every view tied to it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.qty) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.priceOverride) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.rtuTag) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.catwalkArray) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.catwalkIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.sideTypeArray) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.sideTypeIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.extensionArray) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.extensionIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.pitchArray) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.pitchIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.hasBaseHeight) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.baseHeight) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.typeId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.inchArray) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.widthInchIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.widthInches) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.hasLength) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.lengthInchIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.lengthInches) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.zones) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.spacingArray) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.spacingIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.diameterArray) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.diameterIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BR.frameArray) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == BR.frameIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == BR.hasOldModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == BR.oldModelHint) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == BR.oldModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == BR.oldModelSearch) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == BR.oldModelId) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == BR.oldPartId) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == BR.hasNewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == BR.newModelHint) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        else if (fieldId == BR.newModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        else if (fieldId == BR.newModelSearch) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        else if (fieldId == BR.newModelId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        else if (fieldId == BR.newPartId) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        else if (fieldId == BR.hasConformingOption) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        else if (fieldId == BR.conforming) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        else if (fieldId == BR.customizable) {
            // Bit 44 is left out of the mask that guards the item reads in executeBindings; it is
            // picked up instead by the staff mask 0x1100000000005, since customizable only matters
            // for staff users.
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        else if (fieldId == BR.custom) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        else if (fieldId == BR.applied) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        else if (fieldId == BR.itemTypeImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        // Properties with no branch here have no view bound to them, so changes to them are
        // dropped without a pass.
        return false;
    }

    /**
     * Runs in two phases: first it reads item values and works out visibilities for the bits that
     * are set, then it writes each view whose mask meets the snapshot. Bits set while this runs
     * land in the cleared fields and wait for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Copying and zeroing the masks together under the lock means a change reported during the
        // pass is neither lost nor applied twice.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The item and staff flag are read once, so one pass works from one consistent item even
        // if setItem runs meanwhile on another thread.
        QuoteItemView item = mItem;
        boolean staff = mStaff;
        // These defaults are what views get when the item is null but its bit is set: empty text,
        // unchecked boxes, index 0, and GONE for each array or has-flag section, because a 0 array
        // or false flag maps to GONE below.
        boolean isCustom = false;
        int newModelVisibility = View.VISIBLE;
        int typeId = 0;
        boolean typeIs16 = false;
        int type5Visibility = View.VISIBLE;
        String priceOverride = null;
        int sideTypeIndex = 0;
        String oldPartId = null;
        String oldModel = null;
        String oldModelId = null;
        int pitchIndex = 0;
        int inchArray = 0;
        int lengthSpinnerVisibility = View.VISIBLE;
        int extensionArray = 0;
        int extensionVisibility = View.VISIBLE;
        int oldModelHint = 0;
        int itemTypeImage = 0;
        int diameterArray = 0;
        int diameterVisibility = View.VISIBLE;
        String baseHeight = null;
        int lengthVisibility = View.VISIBLE;
        int oldModelVisibility = View.VISIBLE;
        String rtuTag = null;
        int catwalkIndex = 0;
        boolean applied = false;
        int extensionIndex = 0;
        String newModel = null;
        String newPartId = null;
        String newModelId = null;
        String widthInches = null;
        int catwalkArray = 0;
        int catwalkVisibility = View.VISIBLE;
        int lengthInchIndex = 0;
        int conformingVisibility = View.VISIBLE;
        String newModelSearch = null;
        int spacingArray = 0;
        int spacingVisibility = View.VISIBLE;
        int sideTypeArray = 0;
        int sideTypeVisibility = View.VISIBLE;
        String lengthInches = null;
        int pitchArray = 0;
        int pitchVisibility = View.VISIBLE;
        int diameterIndex = 0;
        int widthInchIndex = 0;
        int frameArray = 0;
        int frameVisibility = View.VISIBLE;
        String zones = null;
        int newModelHint = 0;
        String oldModelSearch = null;
        String qty = null;
        int frameIndex = 0;
        int spacingIndex = 0;
        boolean conforming = false;
        int baseHeightVisibility = View.VISIBLE;

        // 0x1effffffffff9 covers bits 0, 3 to 43, 45 to 47 and 48, that is every item bit except
        // customizable (44) plus the new-item and full-refresh bits; a pass caused only by staff
        // skips all item reads.
        if ((dirtyFlags & 0x1effffffffff9L) != 0) {

            // Each read pairs its own property bit with 0x1 and bit 48, so only a new item, a full
            // refresh, or that property's change triggers the getter.
            if ((dirtyFlags & 0x1200000000001L) != 0 && item != null) {
                isCustom = item.isCustom();
            }
            long hasNewModelDirty = dirtyFlags & 0x1001000000001L;
            if (hasNewModelDirty != 0) {
                boolean hasNewModel = false;
                if (item != null) {
                    hasNewModel = item.isHasNewModel();
                }
                // Branch bits ORed into the local copies record which side was taken for this pass
                // only; the fields were already cleared, so they do not carry over.
                dirtyFlags |= hasNewModel ? 0x1000000000000000L : 0x800000000000000L;
                newModelVisibility = hasNewModel ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1000000000011L) != 0 && item != null) {
                priceOverride = item.getPriceOverride();
            }
            if ((dirtyFlags & 0x1000000000201L) != 0 && item != null) {
                sideTypeIndex = item.getSideTypeIndex();
            }
            if ((dirtyFlags & 0x1000d00000001L) != 0 && item != null) {
                oldPartId = item.getOldPartId();
                oldModel = item.getOldModel();
                oldModelId = item.getOldModelId();
            }
            // Example: typeId 5 makes type5Visibility VISIBLE and sets bit 51 (0x8000000000000)
            // because it is not 16; typeId 16 sets bit 52 instead and hides the type-5 section.
            long typeDirty = dirtyFlags & 0x1000000010001L;
            if (typeDirty != 0) {
                if (item != null) {
                    typeId = item.getTypeId();
                }
                boolean typeIs5 = typeId == 5;
                typeIs16 = typeId == 16;
                dirtyFlags_1 |= typeIs5 ? 0x40000L : 0x20000L;
                if (typeIs16) {
                    dirtyFlags |= 0x10000000000000L;
                }
                else {
                    dirtyFlags |= 0x8000000000000L;
                }
                type5Visibility = typeIs5 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1000000002001L) != 0 && item != null) {
                pitchIndex = item.getPitchIndex();
            }
            // One inch array feeds both the length and width spinners, so bit 17 (0x20000)
            // refreshes both adapters.
            long inchArrayDirty = dirtyFlags & 0x1000000020001L;
            if (inchArrayDirty != 0) {
                if (item != null) {
                    inchArray = item.getInchArray();
                }
                // An array value of 0 means no choices, so the length spinner is hidden; the same
                // rule hides each other spinner whose array is 0.
                boolean noInchArray = inchArray == 0;
                dirtyFlags |= noInchArray ? 0x4000000000000000L : 0x2000000000000000L;
                lengthSpinnerVisibility = noInchArray ? View.GONE : View.VISIBLE;
            }
            long extensionArrayDirty = dirtyFlags & 0x1000000000401L;
            if (extensionArrayDirty != 0) {
                if (item != null) {
                    extensionArray = item.getExtensionArray();
                }
                boolean noExtensionArray = extensionArray == 0;
                dirtyFlags_1 |= noExtensionArray ? 0x10L : 0x8L;
                extensionVisibility = noExtensionArray ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1000080000001L) != 0 && item != null) {
                oldModelHint = item.getOldModelHint();
            }
            if ((dirtyFlags & 0x1800000000001L) != 0 && item != null) {
                itemTypeImage = item.getItemTypeImage();
            }
            long diameterArrayDirty = dirtyFlags & 0x1000004000001L;
            if (diameterArrayDirty != 0) {
                if (item != null) {
                    diameterArray = item.getDiameterArray();
                }
                boolean noDiameterArray = diameterArray == 0;
                dirtyFlags |= noDiameterArray ? 0x100000000000000L : 0x80000000000000L;
                diameterVisibility = noDiameterArray ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1000000008001L) != 0 && item != null) {
                baseHeight = item.getBaseHeight();
            }
            long hasLengthDirty = dirtyFlags & 0x1000000100001L;
            if (hasLengthDirty != 0) {
                boolean hasLength = false;
                if (item != null) {
                    hasLength = item.isHasLength();
                }
                dirtyFlags_1 |= hasLength ? 0x400000L : 0x200000L;
                lengthVisibility = hasLength ? View.VISIBLE : View.GONE;
            }
            long hasOldModelDirty = dirtyFlags & 0x1000040000001L;
            if (hasOldModelDirty != 0) {
                boolean hasOldModel = false;
                if (item != null) {
                    hasOldModel = item.isHasOldModel();
                }
                dirtyFlags_1 |= hasOldModel ? 0x100000L : 0x80000L;
                oldModelVisibility = hasOldModel ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1000000000021L) != 0 && item != null) {
                rtuTag = item.getRtuTag();
            }
            if ((dirtyFlags & 0x1000000000081L) != 0 && item != null) {
                catwalkIndex = item.getCatwalkIndex();
            }
            if ((dirtyFlags & 0x1400000000001L) != 0 && item != null) {
                applied = item.isApplied();
            }
            if ((dirtyFlags & 0x1000000000801L) != 0 && item != null) {
                extensionIndex = item.getExtensionIndex();
            }
            // Any change to the new model, its id or its part id re-reads all three, so setModel
            // is always given a matching triple.
            if ((dirtyFlags & 0x1034000000001L) != 0 && item != null) {
                newModel = item.getNewModel();
                newPartId = item.getNewPartId();
                newModelId = item.getNewModelId();
            }
            if ((dirtyFlags & 0x1000000080001L) != 0 && item != null) {
                widthInches = item.getWidthInches();
            }
            long catwalkArrayDirty = dirtyFlags & 0x1000000000041L;
            if (catwalkArrayDirty != 0) {
                if (item != null) {
                    catwalkArray = item.getCatwalkArray();
                }
                boolean noCatwalkArray = catwalkArray == 0;
                dirtyFlags_1 |= noCatwalkArray ? 0x1000L : 0x800L;
                catwalkVisibility = noCatwalkArray ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1000000200001L) != 0 && item != null) {
                lengthInchIndex = item.getLengthInchIndex();
            }
            long conformingOptionDirty = dirtyFlags & 0x1040000000001L;
            if (conformingOptionDirty != 0) {
                boolean hasConformingOption = false;
                if (item != null) {
                    hasConformingOption = item.isHasConformingOption();
                }
                dirtyFlags |= hasConformingOption ? 0x400000000000000L : 0x200000000000000L;
                conformingVisibility = hasConformingOption ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1008000000001L) != 0 && item != null) {
                newModelSearch = item.getNewModelSearch();
            }
            long spacingArrayDirty = dirtyFlags & 0x1000001000001L;
            if (spacingArrayDirty != 0) {
                if (item != null) {
                    spacingArray = item.getSpacingArray();
                }
                boolean noSpacingArray = spacingArray == 0;
                dirtyFlags |= noSpacingArray ? 0x40000000000000L : 0x20000000000000L;
                spacingVisibility = noSpacingArray ? View.GONE : View.VISIBLE;
            }
            long sideTypeArrayDirty = dirtyFlags & 0x1000000000101L;
            if (sideTypeArrayDirty != 0) {
                if (item != null) {
                    sideTypeArray = item.getSideTypeArray();
                }
                boolean noSideTypeArray = sideTypeArray == 0;
                dirtyFlags |= noSideTypeArray ? 0x4000000000000L : 0x2000000000000L;
                sideTypeVisibility = noSideTypeArray ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1000000400001L) != 0 && item != null) {
                lengthInches = item.getLengthInches();
            }
            long pitchArrayDirty = dirtyFlags & 0x1000000001001L;
            if (pitchArrayDirty != 0) {
                if (item != null) {
                    pitchArray = item.getPitchArray();
                }
                boolean noPitchArray = pitchArray == 0;
                dirtyFlags_1 |= noPitchArray ? 0x100L : 0x80L;
                pitchVisibility = noPitchArray ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1000008000001L) != 0 && item != null) {
                diameterIndex = item.getDiameterIndex();
            }
            if ((dirtyFlags & 0x1000000040001L) != 0 && item != null) {
                widthInchIndex = item.getWidthInchIndex();
            }
            long frameArrayDirty = dirtyFlags & 0x1000010000001L;
            if (frameArrayDirty != 0) {
                if (item != null) {
                    frameArray = item.getFrameArray();
                }
                boolean noFrameArray = frameArray == 0;
                dirtyFlags_1 |= noFrameArray ? 0x4000L : 0x2000L;
                frameVisibility = noFrameArray ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1000000800001L) != 0 && item != null) {
                zones = item.getZones();
            }
            if ((dirtyFlags & 0x1002000000001L) != 0 && item != null) {
                newModelHint = item.getNewModelHint();
            }
            if ((dirtyFlags & 0x1000200000001L) != 0 && item != null) {
                oldModelSearch = item.getOldModelSearch();
            }
            if ((dirtyFlags & 0x1000000000009L) != 0 && item != null) {
                qty = item.getQty();
            }
            if ((dirtyFlags & 0x1000020000001L) != 0 && item != null) {
                frameIndex = item.getFrameIndex();
            }
            if ((dirtyFlags & 0x1000002000001L) != 0 && item != null) {
                spacingIndex = item.getSpacingIndex();
            }
            if ((dirtyFlags & 0x1080000000001L) != 0 && item != null) {
                conforming = item.isConforming();
            }
            long hasBaseHeightDirty = dirtyFlags & 0x1000000004001L;
            if (hasBaseHeightDirty != 0) {
                boolean hasBaseHeight = false;
                if (item != null) {
                    hasBaseHeight = item.isHasBaseHeight();
                }
                dirtyFlags_1 |= hasBaseHeight ? 0x40L : 0x20L;
                baseHeightVisibility = hasBaseHeight ? View.VISIBLE : View.GONE;
            }
        }

        // staff-only views and the customizable check depend on the staff flag
        long staffDirty = dirtyFlags & 0x1100000000005L;
        // isStaff stays false unless this pass is staff-related, and the custom visibility below
        // is only applied when that same mask is set.
        boolean isStaff = false;
        int staffVisibility = View.VISIBLE;
        if (staffDirty != 0) {
            isStaff = staff;
            if (isStaff) {
                // Bit 0 of the local second mask is the gate for reading isCustomizable below, so
                // non-staff users never query it.
                dirtyFlags_1 |= 0x1L;
            }
            else {
                dirtyFlags |= 0x8000000000000000L;
            }
            // Only a new staff value or full refresh (0x1000000000004) changes the staff-only
            // views; a new item alone does not.
            long staffViewsDirty = dirtyFlags & 0x1000000000004L;
            if (staffViewsDirty != 0) {
                dirtyFlags_1 |= isStaff ? 0x4L : 0x2L;
            }
            if (staffViewsDirty != 0 && !isStaff) {
                staffVisibility = View.GONE;
            }
        }
        // Example: staff true and a customizable item give customizable true; staff false leaves
        // bit 0 unset, so customizable is false without calling the item.
        boolean customizable = (dirtyFlags_1 & 0x1L) != 0 && item != null ? item.isCustomizable() : false;
        // Bit 51 is set only in the type block above, when typeId is not 16, so this is true only
        // when the type was just recomputed as 13.
        boolean typeIs13 = (dirtyFlags & 0x8000000000000L) != 0 && typeId == 13;
        long typeDirty = dirtyFlags & 0x1000000010001L;
        int typeFieldVisibility = View.VISIBLE;
        if (typeDirty != 0) {
            // typeId 13 or 16 shows the field in slot 21; any other type, including 5, hides it.
            typeFieldVisibility = (typeIs16 || typeIs13) ? View.VISIBLE : View.GONE;
        }
        // Same bits as the staff mask: a new item, the staff flag, customizable (bit 44), or a
        // full refresh.
        long customDirty = dirtyFlags & 0x1100000000005L;
        int customVisibility = View.VISIBLE;
        if (customDirty != 0) {
            // The custom checkbox is shown only when both conditions hold; either one false hides
            // it.
            customVisibility = (isStaff && customizable) ? View.VISIBLE : View.GONE;
        }

        // The applied checkbox and the price override input share one visibility, hidden for
        // non-staff users.
        if ((dirtyFlags & 0x1000000000004L) != 0) {
            this.applied.setVisibility(staffVisibility);
            this.priceOverrideInput.setVisibility(staffVisibility);
        }
        if ((dirtyFlags & 0x1400000000001L) != 0) {
            this.applied.setChecked(applied);
        }
        // Each spinner gets its adapter earlier in this method than its setSpinnerSelected call,
        // so when both are dirty the selection is applied after the new array is installed. Its
        // label view shares the spinner's visibility.
        if ((dirtyFlags & 0x1000000000041L) != 0) {
            this.catwalkSpinner.setVisibility(catwalkVisibility);
            QuoteItemEditFragment.setSpinnerAdapter(this.catwalkSpinner, catwalkArray);
            this.mboundView5.setVisibility(catwalkVisibility);
        }
        if ((dirtyFlags & 0x1000000000081L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.catwalkSpinner, catwalkIndex);
        }
        if ((dirtyFlags & 0x1040000000001L) != 0) {
            this.conforming.setVisibility(conformingVisibility);
        }
        if ((dirtyFlags & 0x1080000000001L) != 0) {
            this.conforming.setChecked(conforming);
        }
        // The item type image is passed as an int; when the item is null it is the default 0.
        if ((dirtyFlags & 0x1800000000001L) != 0) {
            QuoteItemEditFragment.loadImageResource(this.curbImg, itemTypeImage);
        }
        // Uses customDirty from above, so the checkbox shows or hides whenever staff, customizable
        // or the item changes.
        if (customDirty != 0) {
            this.custom.setVisibility(customVisibility);
        }
        if ((dirtyFlags & 0x1200000000001L) != 0) {
            this.custom.setChecked(isCustom);
        }
        if ((dirtyFlags & 0x1000004000001L) != 0) {
            this.diameterSpinner.setVisibility(diameterVisibility);
            QuoteItemEditFragment.setSpinnerAdapter(this.diameterSpinner, diameterArray);
            this.mboundView25.setVisibility(diameterVisibility);
        }
        if ((dirtyFlags & 0x1000008000001L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.diameterSpinner, diameterIndex);
        }
        if ((dirtyFlags & 0x1000000000401L) != 0) {
            this.extensionSpinner.setVisibility(extensionVisibility);
            QuoteItemEditFragment.setSpinnerAdapter(this.extensionSpinner, extensionArray);
            this.mboundView9.setVisibility(extensionVisibility);
        }
        if ((dirtyFlags & 0x1000000000801L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.extensionSpinner, extensionIndex);
        }
        if ((dirtyFlags & 0x1000010000001L) != 0) {
            this.frameSpinner.setVisibility(frameVisibility);
            QuoteItemEditFragment.setSpinnerAdapter(this.frameSpinner, frameArray);
            this.mboundView27.setVisibility(frameVisibility);
        }
        if ((dirtyFlags & 0x1000020000001L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.frameSpinner, frameIndex);
        }
        // TextViewBindingAdapter.setText leaves the text alone when it already matches, so
        // refreshing an unchanged value does not disturb what the user is typing.
        if ((dirtyFlags & 0x1000000008001L) != 0) {
            TextViewBindingAdapter.setText(this.height, baseHeight);
        }
        if ((dirtyFlags & 0x1000000400001L) != 0) {
            TextViewBindingAdapter.setText(this.length, lengthInches);
        }
        // The width spinner's adapter is set here from the same inch array, but its selection
        // comes from widthInchIndex further down.
        if ((dirtyFlags & 0x1000000020001L) != 0) {
            this.lengthSpinner.setVisibility(lengthSpinnerVisibility);
            QuoteItemEditFragment.setSpinnerAdapter(this.lengthSpinner, inchArray);
            QuoteItemEditFragment.setSpinnerAdapter(this.widthSpinner, inchArray);
        }
        if ((dirtyFlags & 0x1000000200001L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.lengthSpinner, lengthInchIndex);
        }
        if ((dirtyFlags & 0x1000000001001L) != 0) {
            this.mboundView11.setVisibility(pitchVisibility);
            this.pitchSpinner.setVisibility(pitchVisibility);
            QuoteItemEditFragment.setSpinnerAdapter(this.pitchSpinner, pitchArray);
        }
        if ((dirtyFlags & 0x1000000004001L) != 0) {
            this.mboundView13.setVisibility(baseHeightVisibility);
        }
        // Both type-driven visibilities come from the one typeDirty check, so they always change
        // together.
        if (typeDirty != 0) {
            this.mboundView15.setVisibility(type5Visibility);
            this.mboundView21.setVisibility(typeFieldVisibility);
        }
        if ((dirtyFlags & 0x1000000100001L) != 0) {
            this.mboundView18.setVisibility(lengthVisibility);
        }
        if ((dirtyFlags & 0x1000001000001L) != 0) {
            this.mboundView23.setVisibility(spacingVisibility);
            this.spacingSpinner.setVisibility(spacingVisibility);
            QuoteItemEditFragment.setSpinnerAdapter(this.spacingSpinner, spacingArray);
        }
        if ((dirtyFlags & 0x1000040000001L) != 0) {
            this.mboundView29.setVisibility(oldModelVisibility);
        }
        if ((dirtyFlags & 0x1000080000001L) != 0) {
            // The hint goes on the text input layout that wraps the old-model field, so it changes
            // apart from the field's own text.
            QuoteItemEditFragment.loadHintStringResource(this.mboundView29, oldModelHint);
        }
        if ((dirtyFlags & 0x1001000000001L) != 0) {
            this.mboundView31.setVisibility(newModelVisibility);
        }
        if ((dirtyFlags & 0x1002000000001L) != 0) {
            QuoteItemEditFragment.loadHintStringResource(this.mboundView31, newModelHint);
        }
        if ((dirtyFlags & 0x1000000000101L) != 0) {
            this.mboundView7.setVisibility(sideTypeVisibility);
            this.sideTypeSpinner.setVisibility(sideTypeVisibility);
            QuoteItemEditFragment.setSpinnerAdapter(this.sideTypeSpinner, sideTypeArray);
        }
        if ((dirtyFlags & 0x1000000800001L) != 0) {
            TextViewBindingAdapter.setText(this.mzoneNum, zones);
        }
        // The model field text, its search type and the model triple each have their own mask, so
        // a change to the search type alone does not reset the text.
        if ((dirtyFlags & 0x1004000000001L) != 0) {
            TextViewBindingAdapter.setText(this.newModel, newModel);
        }
        if ((dirtyFlags & 0x1008000000001L) != 0) {
            QuoteItemEditFragment.setSearchType(this.newModel, newModelSearch);
        }
        // Passes the field with model, id and part id together; the mask covers all three bits,
        // matching the read block earlier.
        if ((dirtyFlags & 0x1034000000001L) != 0) {
            QuoteItemEditFragment.setModel(this.newModel, newModel, newModelId, newPartId);
        }
        if ((dirtyFlags & 0x1000100000001L) != 0) {
            TextViewBindingAdapter.setText(this.oldModel, oldModel);
        }
        if ((dirtyFlags & 0x1000200000001L) != 0) {
            QuoteItemEditFragment.setSearchType(this.oldModel, oldModelSearch);
        }
        // Same grouping for the old model: bits for the model, its id and its part id
        // (0xd00000000) plus the item and full-refresh bits.
        if ((dirtyFlags & 0x1000d00000001L) != 0) {
            QuoteItemEditFragment.setModel(this.oldModel, oldModel, oldModelId, oldPartId);
        }
        // The pitch adapter was set earlier in this method, so a new pitch index is applied after
        // any new pitch array.
        if ((dirtyFlags & 0x1000000002001L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.pitchSpinner, pitchIndex);
        }
        if ((dirtyFlags & 0x1000000000011L) != 0) {
            TextViewBindingAdapter.setText(this.priceOverride, priceOverride);
        }
        // qty is read from the item as a String, so it goes straight into the text field with no
        // number formatting here.
        if ((dirtyFlags & 0x1000000000009L) != 0) {
            TextViewBindingAdapter.setText(this.qty, qty);
        }
        if ((dirtyFlags & 0x1000000000021L) != 0) {
            TextViewBindingAdapter.setText(this.rtuTag, rtuTag);
        }
        if ((dirtyFlags & 0x1000000000201L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.sideTypeSpinner, sideTypeIndex);
        }
        if ((dirtyFlags & 0x1000002000001L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.spacingSpinner, spacingIndex);
        }
        if ((dirtyFlags & 0x1000000080001L) != 0) {
            TextViewBindingAdapter.setText(this.width, widthInches);
        }
        // Selection on the width spinner follows the shared inch array set further up, so a new
        // array and a new index in one pass still land in that order.
        if ((dirtyFlags & 0x1000000040001L) != 0) {
            QuoteItemEditFragment.setSpinnerSelected(this.widthSpinner, widthInchIndex);
        }
    }
}
