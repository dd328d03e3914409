/*
 * Assigns ConjugationActivity's rv from the RecyclerView with id recycler_conjugation and clears
 * it on unbind.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class ConjugationActivity_ViewBinding implements Unbinder {
    public ConjugationActivity activity;

    @UiThread
    public ConjugationActivity_ViewBinding(ConjugationActivity target) {
        // Searches from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConjugationActivity_ViewBinding(ConjugationActivity target, View source) {
        this.activity = target;

        // Throws if the id is missing or the view is not a RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_conjugation, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConjugationActivity target = this.activity;
        // Unbinding twice throws, because activity is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.rv = null;
    }
}
