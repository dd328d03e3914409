/*
 * Connects QuizActivity's layout to its fields and click handlers. It finds the list, the Next
 * button and the progress bar by id and routes taps on Next and the close icon to onNextClick and
 * onCloseIconClick. unbind clears these references and listeners.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class QuizActivity_ViewBinding implements Unbinder {
  public QuizActivity target;

  public View nextFlashcardView;

  public View closeGameView;

  @UiThread
  public QuizActivity_ViewBinding(QuizActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizActivity_ViewBinding(final QuizActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.rv_quiz = Utils.findRequiredViewAsType(source, R.id.rv_quiz, "field 'rv_quiz'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_flashcard, "field 'btnNextFlashcard' and method 'onNextClick'");
    target.btnNextFlashcard = Utils.castView(view, R.id.btn_next_flashcard, "field 'btnNextFlashcard'", Button.class);
    nextFlashcardView = view;
    // The debouncing listener drops repeat taps that arrive before the first click is handled, so
    // one press yields one card.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close_game, "method 'onCloseIconClick'");
    closeGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizActivity target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_quiz = null;
    target.btnNextFlashcard = null;
    target.progressBar = null;

    // The listeners are removed so the views no longer call into the activity after unbinding.
    nextFlashcardView.setOnClickListener(null);
    nextFlashcardView = null;
    closeGameView.setOnClickListener(null);
    closeGameView = null;
  }
}
