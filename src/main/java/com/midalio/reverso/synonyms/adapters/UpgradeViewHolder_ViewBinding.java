/*
 * Connects an UpgradeViewHolder's banner view to its onBannerClicked method, and can undo that
 * link once. The constructor finds the banner by id and sets a debouncing click listener on it.
 * unbind clears that listener and both references.
 */
package com.midalio.reverso.synonyms.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class UpgradeViewHolder_ViewBinding implements Unbinder {
    public UpgradeViewHolder target;

    public View bannerView;

    @UiThread
    public UpgradeViewHolder_ViewBinding(UpgradeViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws if the view has no child with this id; the description names the method that
        // needed it.
        view = Utils.findRequiredView(source, R.id.premiumOrRegisterBanner,
                "method 'onBannerClicked'");
        bannerView = view;
        // A debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap fires onBannerClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBannerClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        bannerView.setOnClickListener(null);
        bannerView = null;

    }
}
