/*
 * Does ButterKnife's view lookup for AboutActivity: it assigns versionNumber from the view tree
 * and clears it again on unbind.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity activity;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.activity = target;

        target.versionNumber = Utils.findRequiredViewAsType(source, R.id.txt_version_number, "field 'versionNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.activity;
        // A second unbind finds activity already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.versionNumber = null;
    }
}
