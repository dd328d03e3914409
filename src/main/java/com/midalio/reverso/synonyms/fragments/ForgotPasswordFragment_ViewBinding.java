/*
 * Connects a ForgotPasswordFragment to its inflated view. The constructor assigns the email field
 * and attaches a click listener to four views, each calling one handler on the fragment. It keeps
 * those views so that unbind can detach the listeners later. unbind clears the fragment reference
 * first, so a second call throws instead of repeating the work.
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

public class ForgotPasswordFragment_ViewBinding implements Unbinder {

    public ForgotPasswordFragment target;

    public View facebookLoginView;

    public View gmailLoginView;

    public View resetButtonView;

    public View registerView;

    @UiThread
    public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment fragment, View source) {
        this.target = fragment;

        // findRequiredViewAsType and findRequiredView throw IllegalStateException when an id is
        // absent from source or has the wrong type. Every id listed here must therefore exist in
        // the layout that is passed in.
        fragment.etEmail = Utils.findRequiredViewAsType(source, R.id.emailAddressET, "field 'etEmail'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.loginFacebookIV, "method 'onFacebookLoginClicked'");
        this.facebookLoginView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
        // clicks, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onFacebookLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.loginGmailIV, "method 'onGmailLoginClicked'");
        this.gmailLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onGmailLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.resetButtonTV, "method 'onResetPassword'");
        this.resetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onResetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.goRegisterTv, "method 'onRegisterClicked'");
        this.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onRegisterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the views are released, so any later unbind call reaches
            // the exception above.
            this.target = null;

            target.etEmail = null;

            // Removing each listener drops the anonymous listener that holds the fragment, so the
            // views no longer reference it.
            this.facebookLoginView.setOnClickListener(null);
            this.facebookLoginView = null;
            this.gmailLoginView.setOnClickListener(null);
            this.gmailLoginView = null;
            this.resetButtonView.setOnClickListener(null);
            this.resetButtonView = null;
            this.registerView.setOnClickListener(null);
            this.registerView = null;
        }
    }
}
