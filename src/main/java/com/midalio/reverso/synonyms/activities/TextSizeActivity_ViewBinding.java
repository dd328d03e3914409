/*
 * Binds the text size screen's seek bar and sample text into the activity's fields. unbind nulls
 * both fields and throws if it is called a second time.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class TextSizeActivity_ViewBinding implements Unbinder {
    public TextSizeActivity target;

    @UiThread
    public TextSizeActivity_ViewBinding(TextSizeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextSizeActivity_ViewBinding(TextSizeActivity target, View source) {
        this.target = target;
        // Assigns the activity's fields directly and throws if a view is missing or has the wrong
        // type.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.txtSample = Utils.findRequiredViewAsType(source, R.id.txt_sample, "field 'txtSample'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextSizeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind throws.
        this.target = null;
        target.seekBar = null;
        target.txtSample = null;
    }
}
