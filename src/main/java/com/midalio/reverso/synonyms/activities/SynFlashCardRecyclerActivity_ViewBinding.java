/*
 * Finds the flashcard screen's five required views and writes them straight into the activity's
 * fields. unbind nulls those fields and detaches the binding from the activity, and a second
 * unbind throws.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.utils.views.cleverRecyclerView.CleverRecyclerView;

public class SynFlashCardRecyclerActivity_ViewBinding implements Unbinder {
    public SynFlashCardRecyclerActivity target;

    @UiThread
    public SynFlashCardRecyclerActivity_ViewBinding(SynFlashCardRecyclerActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SynFlashCardRecyclerActivity_ViewBinding(SynFlashCardRecyclerActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another class.
        // Because it assigns target's fields directly, those @BindView fields must not be private.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CleverRecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.containerProgressLines = Utils.findRequiredViewAsType(source, R.id.container_progress_lines, "field 'containerProgressLines'", LinearLayout.class);
        target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
        target.containerCloseFlashcard = Utils.findRequiredViewAsType(source, R.id.ic_close_flashcard, "field 'containerCloseFlashcard'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is used because this.target is nulled before the fields are cleared.
        SynFlashCardRecyclerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a repeated unbind reaches the null check and throws.
        this.target = null;
        target.recyclerView = null;
        target.progressBar = null;
        target.containerProgressLines = null;
        target.containerProgress = null;
        target.containerCloseFlashcard = null;
    }
}
