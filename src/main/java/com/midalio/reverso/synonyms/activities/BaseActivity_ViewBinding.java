/*
 * Binds five BaseActivity views by id: the toolbar, the speed-dial button, the app bar, the
 * fragment container and the logo image. unbind releases all five. The single-argument constructor
 * searches the window's decor view, so the activity's layout must be in place first.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.utils.views.FabSpeedDial;

public class BaseActivity_ViewBinding implements Unbinder {
    public BaseActivity activity;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.activity = target;

        // Each lookup throws if the id is absent or the view has a different type, so the layout
        // must contain all five views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fabSpeedDial = Utils.findRequiredViewAsType(source, R.id.fab_button, "field 'fabSpeedDial'", FabSpeedDial.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.logoImageBiew = Utils.findRequiredViewAsType(source, R.id.reversoSynLogo, "field 'logoImageBiew'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing activity first makes any later unbind call throw, and the field nulling below
        // drops the references to the views.
        this.activity = null;

        target.toolbar = null;
        target.fabSpeedDial = null;
        target.appBarLayout = null;
        target.fragmentContainer = null;
        target.logoImageBiew = null;
    }
}
