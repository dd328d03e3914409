/*
 * Connects RegisterFragment to its inflated layout. The constructor looks up the three text fields
 * by id and attaches debounced click listeners that call the fragment's register, Google and
 * Facebook handlers. unbind reverses this by nulling the fields and removing the listeners. The
 * constructor must run on the UI thread for each inflated view, and unbind may run only once.
 */
package com.midalio.reverso.synonyms.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  public RegisterFragment target;

  public View viewRegister;

  public View viewGoogleLogin;

  public View viewFacebookLogin;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, so a broken layout
    // fails when it is bound, not later when the form is submitted.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailAddressET, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordET, "field 'etConfirmPassword'", EditText.class);
    // The three click targets have no field on the fragment, so the view* fields here are the only
    // references unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.loginTV, "method 'onRegisterClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginGmailIV, "method 'onGoogleLoginClick'");
    viewGoogleLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginFacebookIV, "method 'onFacebookLoginClicked'");
    viewFacebookLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Because the first call nulls target, a repeated unbind throws here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.etConfirmPassword = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewGoogleLogin.setOnClickListener(null);
    viewGoogleLogin = null;
    viewFacebookLogin.setOnClickListener(null);
    viewFacebookLogin = null;
  }
}
