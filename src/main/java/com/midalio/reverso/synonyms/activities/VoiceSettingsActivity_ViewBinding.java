/*
 * Binds the voice settings activity's view fields. The constructor finds each required view by id
 * under a root view, which defaults to the window's decor view, and assigns it to the matching
 * field. It fails if a view is missing or has another type. unbind clears those fields once, and a
 * second call throws.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class VoiceSettingsActivity_ViewBinding implements Unbinder {
    public VoiceSettingsActivity target;

    @UiThread
    public VoiceSettingsActivity_ViewBinding(VoiceSettingsActivity target) {
        // Searches the whole window, so the layout must already be set when binding runs, as
        // onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceSettingsActivity_ViewBinding(VoiceSettingsActivity target, View source) {
        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.txtSample = Utils.findRequiredViewAsType(source, R.id.txt_sample, "field 'txtSample'", TextView.class);
        target.txtDragSlider = Utils.findRequiredViewAsType(source, R.id.txt_drag_slider, "field 'txtDragSlider'", TextView.class);
        target.lvLanguages = Utils.findRequiredViewAsType(source, R.id.lv_languages, "field 'lvLanguages'", ListView.class);
        target.switchContinueSpeaking = Utils.findRequiredViewAsType(source, R.id.switch_continue_speaking, "field 'switchContinueSpeaking'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceSettingsActivity target = this.target;
        // The target field also marks whether bindings are live; it is cleared before the views so
        // a repeated call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.txtSample = null;
        target.txtDragSlider = null;
        target.lvLanguages = null;
        target.switchContinueSpeaking = null;
    }
}
