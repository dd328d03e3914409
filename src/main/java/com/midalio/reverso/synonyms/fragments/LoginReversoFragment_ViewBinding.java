/*
 * Binds the email login layout to LoginReversoFragment. It stores the email and password fields in
 * the fragment and attaches debounced click listeners for forgot password, Facebook, Gmail, login
 * and register. Each lookup is required, so a missing id throws while binding. The five clickable
 * views are kept only here, which lets unbind remove their listeners after nulling the two
 * fragment fields. After that, the binding cannot be reused.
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

public class LoginReversoFragment_ViewBinding implements Unbinder {
  public LoginReversoFragment target;

  public View viewForgotPassword;

  public View viewLoginFacebook;

  public View viewLoginGmail;

  public View viewLogin;

  public View viewGoRegister;

  @UiThread
  public LoginReversoFragment_ViewBinding(final LoginReversoFragment target, View source) {
    this.target = target;

    View view;
    // Only these two views become fragment fields; onLoginClicked reads their text when validating
    // and hashing.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailAddressET, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'etPassword'", EditText.class);
    // Each of the five click views below is found once, stored and given a listener. Their order
    // here does not matter, since each lookup is independent.
    view = Utils.findRequiredView(source, R.id.forgotPasswordTV, "method 'onForgotPasswordClicked'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginFacebookIV, "method 'onFacebookLoginClicked'");
    viewLoginFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginGmailIV, "method 'onGmailLoginClicked'");
    viewLoginGmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGmailLoginClicked();
      }
    });
    // This listener starts validation and, if that passes, the login event. Debouncing keeps a
    // quick double tap from posting two login events.
    view = Utils.findRequiredView(source, R.id.loginTV, "method 'onLoginClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goRegisterTv, "method 'onRegisterClicked'");
    viewGoRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginReversoFragment target = this.target;
    // After this check, this.target is null, so a second call fails immediately instead of
    // reaching the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;

    // Removes all five listeners, one per stored view, so the captured fragment reference is
    // released with them.
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewLoginFacebook.setOnClickListener(null);
    viewLoginFacebook = null;
    viewLoginGmail.setOnClickListener(null);
    viewLoginGmail = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewGoRegister.setOnClickListener(null);
    viewGoRegister = null;
  }
}
