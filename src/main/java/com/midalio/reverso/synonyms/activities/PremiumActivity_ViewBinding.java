/*
 * Connects PremiumActivity's view fields to its layout. The constructor looks up each view by id
 * under a root view, checks its type and stores it on the activity. unbind later clears the same
 * fields, and it can do so only once per binding.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

import pl.droidsonroids.gif.GifImageView;

public class PremiumActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; unbind sets it to null to mark the bindings as
     * cleared.
     */
    public PremiumActivity target;

    @UiThread
    public PremiumActivity_ViewBinding(PremiumActivity target) {
        // Without an explicit root, views are searched under the window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type, and the quoted field name is used in that error message.
        target.monthlySubscribeLayout = Utils.findRequiredViewAsType(source, R.id.premiumActivity_monthlySubscribeLayout, "field 'monthlySubscribeLayout'", LinearLayout.class);
        target.yearlySubscribeLayout = Utils.findRequiredViewAsType(source, R.id.premiumActivity_yearlySubscribeLayout, "field 'yearlySubscribeLayout'", FrameLayout.class);
        target.monthlySubscribeText = Utils.findRequiredViewAsType(source, R.id.premiumActivity_monthlySubscribePrice, "field 'monthlySubscribeText'", TextView.class);
        target.yearlySubscribeText = Utils.findRequiredViewAsType(source, R.id.premiumActivity_yearlySubscribePrice, "field 'yearlySubscribeText'", TextView.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.premiumActivity_closeButton, "field 'closeButton'", ImageView.class);
        target.infoImage = Utils.findRequiredViewAsType(source, R.id.premiumActivity_premiumInfoImage, "field 'infoImage'", GifImageView.class);
        target.infoTextLayout = Utils.findRequiredViewAsType(source, R.id.premiumActivity_premiumInfoTextLayout, "field 'infoTextLayout'", LinearLayout.class);
        target.titleInfoText = Utils.findRequiredViewAsType(source, R.id.premiumActivity_titleInfoText, "field 'titleInfoText'", TextView.class);
        target.titleInfoTextForRephrase = Utils.findRequiredViewAsType(source, R.id.premiumActivity_titleInfoTextForRephrase, "field 'titleInfoTextForRephrase'", TextView.class);
        target.thirdInfoText = Utils.findRequiredViewAsType(source, R.id.premiumActivity_thirdInfoText, "field 'thirdInfoText'", TextView.class);
        target.discountTV = Utils.findRequiredViewAsType(source, R.id.discountTV, "field 'discountTV'", TextView.class);
        target.otherPlansButton = Utils.findRequiredViewAsType(source, R.id.premiumActivity_otherPlansButton, "field 'otherPlansButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PremiumActivity target = this.target;
        // Bindings can be cleared only once: the target is set to null before the fields are
        // cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each view reference lets the activity release its views; after this, any access
        // to these fields sees null.
        target.monthlySubscribeLayout = null;
        target.yearlySubscribeLayout = null;
        target.monthlySubscribeText = null;
        target.yearlySubscribeText = null;
        target.closeButton = null;
        target.infoImage = null;
        target.infoTextLayout = null;
        target.titleInfoText = null;
        target.titleInfoTextForRephrase = null;
        target.thirdInfoText = null;
        target.discountTV = null;
        target.otherPlansButton = null;
    }
}
