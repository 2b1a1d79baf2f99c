/*
 * Declares the typed handle for the sign-in screen layout. Each public final field points at one
 * view from R.layout.activity_sign_in, and mHeader carries the single bindable value. The static
 * inflate and bind methods create an instance for that layout or attach one to it. Callers inflate
 * or bind first, then read the view fields and call setHeader, which ActivitySignInBindingImpl in
 * this document implements along with the rebinding steps. The fields are assigned once in the
 * constructor, so a handle stays tied to the views it was built from.
 */
package com.cyvivia.cdiaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivia.cdiaapp.R;

public abstract class ActivitySignInBinding extends ViewDataBinding {
  @NonNull
  public final CardView devServerCard;

  @NonNull
  public final TextView devServerCardMessage;

  @NonNull
  public final EditText email;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final Button signin;

  @NonNull
  public final CardView signinRow;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView welcome;

  @Bindable
  protected String mHeader;

  /**
   * Parameters arrive in the order the subclass casts them from its mapped view array, and each
   * one is stored unchanged.
   */
  protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView devServerCard, TextView devServerCardMessage, EditText email, ImageView imageView1,
      EditText pwd, Button signin, CardView signinRow, SwipeRefreshLayout swipeRefresh,
      TextView welcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devServerCard = devServerCard;
    this.devServerCardMessage = devServerCardMessage;
    this.email = email;
    this.imageView1 = imageView1;
    this.pwd = pwd;
    this.signin = signin;
    this.signinRow = signinRow;
    this.swipeRefresh = swipeRefresh;
    this.welcome = welcome;
  }

  public abstract void setHeader(@Nullable String header);

  @Nullable
  public String getHeader() {
    return mHeader;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the same layout id; the non-deprecated forms pass
    // DataBindingUtil.getDefaultComponent() as the component.
    return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view belongs to no parent
    // until the caller adds it.
    return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, null, false, component);
  }

  public static ActivitySignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_sign_in layout; the result is cast to this type.
    return (ActivitySignInBinding)bind(component, view, R.layout.activity_sign_in);
  }
}
