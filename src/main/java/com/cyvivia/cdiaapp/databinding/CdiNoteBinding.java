/*
 * Declares the views and bindable inputs for one note card from the cdi_note layout: seven view
 * references plus a NoteView and a staff flag. A subclass supplies setNote and setStaff, which
 * store the values and schedule a rebind; the getters only read back what was stored. Instances
 * come from the inflate or bind factories, which all target R.layout.cdi_note and fall back to the
 * default DataBindingComponent.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.viewmodel.NoteView;

public abstract class CdiNoteBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView cdiNoteDate;

  @NonNull
  public final ImageView checkNote;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final TextView noteTxt;

  @NonNull
  public final TextView noteUser;

  @NonNull
  public final ImageView strikeNote;

  @Bindable
  protected NoteView mNote;

  /**
   * Whether the viewer is staff; as a plain boolean it starts false until setStaff is called.
   */
  @Bindable
  protected boolean mStaff;

  /**
   * Arguments are positional; checkNote, noteImage and strikeNote are all ImageViews, so passing
   * two of them swapped compiles but wires the wrong view to each field.
   */
  protected CdiNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView cdiNoteDate, ImageView checkNote, ImageView noteImage,
      TextView noteTxt, TextView noteUser, ImageView strikeNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.cdiNoteDate = cdiNoteDate;
    this.checkNote = checkNote;
    this.noteImage = noteImage;
    this.noteTxt = noteTxt;
    this.noteUser = noteUser;
    this.strikeNote = strikeNote;
  }

  public abstract void setNote(@Nullable NoteView note);

  @Nullable
  public NoteView getNote() {
    return mNote;
  }

  public abstract void setStaff(boolean staff);

  public boolean getStaff() {
    return mStaff;
  }

  @NonNull
  public static CdiNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CdiNoteBinding>inflateInternal(inflater, R.layout.cdi_note, root, attachToRoot, component);
  }

  @NonNull
  public static CdiNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdiNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false, so the card is returned detached.
    return ViewDataBinding.<CdiNoteBinding>inflateInternal(inflater, R.layout.cdi_note, null, false, component);
  }

  /**
   * Attaches to an already inflated cdi_note view instead of inflating a new one.
   */
  public static CdiNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CdiNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (CdiNoteBinding)bind(component, view, R.layout.cdi_note);
  }
}
