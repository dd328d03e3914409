/*
 * Looks up the eleven voice play buttons in the SingleVoiceSettings layout and wires each one's
 * click to the activity's onPlayPressed method. The constructor finds each view, keeps it in a
 * field and attaches a debouncing listener. unbind later walks the same views, detaching each
 * listener and dropping the reference. The binding holds the activity from construction until
 * unbind. A second call to unbind throws instead of repeating the work.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class SingleVoiceSettings_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value marks a binding that has
     * already been cleared.
     */
    public SingleVoiceSettings target;
    /**
     * The views are kept here only so that unbind can find them again to detach their listeners.
     */
    public View viewFrCaFemale;
    public View viewPlayFrMale;
    public View viewPlayFrFemale;
    public View viewPlayPortugal;
    public View viewPlayBrazil;
    public View viewPlayLanguageMale;
    public View viewPlayLanguageFemale;
    public View viewPlayEnUsMale;
    public View viewPlayEnUsFemale;
    public View viewPlayEnUkMale;
    public View viewPlayEnUkFemale;

    @UiThread
    public SingleVoiceSettings_ViewBinding(SingleVoiceSettings target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleVoiceSettings_ViewBinding(final SingleVoiceSettings target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent under source; the description string only
        // names the bound method in that error.
        View view = Utils.findRequiredView(source, R.id.iv_play_fr_male, "method 'onPlayPressed'");
        this.viewPlayFrMale = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so rapid taps do not call onPlayPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_play_fr_female, "method 'onPlayPressed'");
        this.viewPlayFrFemale = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        // This view id lacks the "play" part the others have, and the field name follows the id
        // rather than the pattern of its neighbours.
        View view3 = Utils.findRequiredView(source, R.id.iv_fr_ca_female, "method 'onPlayPressed'");
        this.viewFrCaFemale = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_play_language_male, "method 'onPlayPressed'");
        this.viewPlayLanguageMale = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_play_language_female, "method 'onPlayPressed'");
        this.viewPlayLanguageFemale = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        // Like every other listener here it calls the no-argument onPlayPressed, so the activity
        // cannot tell from the call which of the eleven buttons was tapped.
        View view6 = Utils.findRequiredView(source, R.id.iv_play_en_us_male, "method 'onPlayPressed'");
        this.viewPlayEnUsMale = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.iv_play_en_us_female, "method 'onPlayPressed'");
        this.viewPlayEnUsFemale = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.iv_play_en_uk_male, "method 'onPlayPressed'");
        this.viewPlayEnUkMale = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.iv_play_en_uk_female, "method 'onPlayPressed'");
        this.viewPlayEnUkFemale = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.iv_play_portugal, "method 'onPlayPressed'");
        this.viewPlayPortugal = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
        // Last lookup; if any earlier lookup threw, the views bound before it keep their
        // listeners, because there is no object to unbind.
        View view11 = Utils.findRequiredView(source, R.id.iv_play_brazil, "method 'onPlayPressed'");
        this.viewPlayBrazil = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and fails fast rather than dereferencing the
        // nulled view fields.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so even if a later step throws, the binding already counts as unbound.
        this.target = null;
        // Each anonymous listener captures the activity, so detaching it stops a view that lives
        // on from keeping the activity reachable.
        this.viewPlayFrMale.setOnClickListener(null);
        this.viewPlayFrMale = null;
        this.viewPlayFrFemale.setOnClickListener(null);
        this.viewPlayFrFemale = null;
        this.viewFrCaFemale.setOnClickListener(null);
        this.viewFrCaFemale = null;
        this.viewPlayLanguageMale.setOnClickListener(null);
        this.viewPlayLanguageMale = null;
        this.viewPlayLanguageFemale.setOnClickListener(null);
        this.viewPlayLanguageFemale = null;
        this.viewPlayEnUsMale.setOnClickListener(null);
        this.viewPlayEnUsMale = null;
        this.viewPlayEnUsFemale.setOnClickListener(null);
        this.viewPlayEnUsFemale = null;
        this.viewPlayEnUkMale.setOnClickListener(null);
        this.viewPlayEnUkMale = null;
        this.viewPlayEnUkFemale.setOnClickListener(null);
        this.viewPlayEnUkFemale = null;
        this.viewPlayPortugal.setOnClickListener(null);
        this.viewPlayPortugal = null;
        this.viewPlayBrazil.setOnClickListener(null);
        this.viewPlayBrazil = null;
    }
}
