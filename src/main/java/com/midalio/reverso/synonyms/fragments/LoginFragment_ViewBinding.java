/*
 * Connects the login fragment's layout to its click handlers. The Facebook icon is both stored in
 * btnLoginFacebook and wired to onFacebookLoginClick. The Google, email and create-account views
 * are wired to their handlers but kept only in this class. Lookups are required, so a missing id
 * throws while binding. unbind nulls the one fragment field and removes all four listeners, and a
 * second call throws.
 */
package com.midalio.reverso.synonyms.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  public View viewLoginFacebook;

  public View viewLoginGoogle;

  public View viewLoginEmail;

  public View viewCreateAccount;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The message string names both the field and the method, so a failed lookup reports
    // everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.loginFacebookIV, "field 'btnLoginFacebook' and method 'onFacebookLoginClick'");
    target.btnLoginFacebook = Utils.castView(view, R.id.loginFacebookIV, "field 'btnLoginFacebook'", ImageView.class);
    viewLoginFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClick();
      }
    });
    // Click-only bindings: the fragment has no field for these views, so the only reference is
    // held here for unbind.
    view = Utils.findRequiredView(source, R.id.loginGoogleIV, "method 'onGoogleLoginClick'");
    viewLoginGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginEmailIV, "method 'onLoginReversoAccClick'");
    viewLoginEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginReversoAccClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.createNewAccountTV, "method 'onSignUpClick'");
    viewCreateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against a second unbind, where the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginFacebook = null;

    // Four listeners are removed, one for each view stored in the constructor, which releases the
    // captured fragment reference.
    viewLoginFacebook.setOnClickListener(null);
    viewLoginFacebook = null;
    viewLoginGoogle.setOnClickListener(null);
    viewLoginGoogle = null;
    viewLoginEmail.setOnClickListener(null);
    viewLoginEmail = null;
    viewCreateAccount.setOnClickListener(null);
    viewCreateAccount = null;
  }
}
