/*
 * Connects NewGameActivity to its layout. The views are looked up by ID under the given root,
 * cast, and stored in the activity's fields, and the Next and close views get click listeners that
 * call onNextPressed and closeGame. The one-argument constructor uses the window's decor view as
 * the root. unbind clears the same fields and listeners and may run only once.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class NewGameActivity_ViewBinding implements Unbinder {
  public NewGameActivity target;

  public View btnNextView;

  public View closeGameView;

  @UiThread
  public NewGameActivity_ViewBinding(NewGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGameActivity_ViewBinding(final NewGameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the ID is missing, and the debouncing
    // listener ignores a second tap in quick succession, so onNextPressed does not run twice for
    // one word.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextPressed'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPressed();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activity_container, "field 'activityContainer'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.iv_close_game, "method 'closeGame'");
    closeGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGame();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGameActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.progressBar = null;
    target.activityContainer = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    closeGameView.setOnClickListener(null);
    closeGameView = null;
  }
}
