/*
 * Wires the game menu's views and click handlers once ButterKnife.bind runs: each required view is
 * found under the source view, cast to its field type and stored on the activity. Clickable views
 * get a debouncing listener that forwards to the matching handler method. The extra View fields
 * keep the clickable views so unbind can detach their listeners, and unbind then nulls every
 * field; it may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class InitGameActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target means the bindings were already released.
   */
  public InitGameActivity target;

  public View btnEasyView;

  public View btnMediumView;

  /**
   * btn_start, btn_quiz and layout_select_language have no field on the activity, so these fields
   * are the only references unbind has to them.
   */
  public View btnStartView;

  public View btnHardView;

  public View btnCloseView;

  public View layoutSelectLanguageView;

  public View btnQuizView;

  @UiThread
  public InitGameActivity_ViewBinding(InitGameActivity target) {
    // Defaults to the window's decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitGameActivity_ViewBinding(final InitGameActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this fail; the quoted text names the field in
    // that error.
    target.languageFlag = Utils.findRequiredViewAsType(source, R.id.language_flag, "field 'languageFlag'", ImageView.class);
    target.languageName = Utils.findRequiredViewAsType(source, R.id.language_name, "field 'languageName'", TextView.class);
    target.backgroundOne = Utils.findRequiredViewAsType(source, R.id.background_one, "field 'backgroundOne'", ImageView.class);
    target.backgroundTwo = Utils.findRequiredViewAsType(source, R.id.background_two, "field 'backgroundTwo'", ImageView.class);
    target.cubeA = Utils.findRequiredViewAsType(source, R.id.cube_a, "field 'cubeA'", ImageView.class);
    target.cubeB = Utils.findRequiredViewAsType(source, R.id.cube_b, "field 'cubeB'", ImageView.class);
    target.cubeC = Utils.findRequiredViewAsType(source, R.id.cube_c, "field 'cubeC'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_easy, "field 'btnEasy' and method 'onEasyClick'");
    target.btnEasy = Utils.castView(view, R.id.btn_easy, "field 'btnEasy'", Button.class);
    btnEasyView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // onEasyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEasyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_medium, "field 'btnMedium' and method 'onMediumClick'");
    target.btnMedium = Utils.castView(view, R.id.btn_medium, "field 'btnMedium'", Button.class);
    btnMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hard, "field 'btnHard' and method 'onHardClick'");
    target.btnHard = Utils.castView(view, R.id.btn_hard, "field 'btnHard'", Button.class);
    btnHardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_activity, "field 'btnClose' and method 'onCloseBtnClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close_activity, "field 'btnClose'", Button.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
    target.containerBackground = Utils.findRequiredViewAsType(source, R.id.container_background, "field 'containerBackground'", FrameLayout.class);
    target.premiumLayout = Utils.findRequiredViewAsType(source, R.id.game_premiumLayout, "field 'premiumLayout'", LinearLayout.class);
    // One click on btn_quiz runs both handlers, always in this order.
    view = Utils.findRequiredView(source, R.id.btn_quiz, "method 'onQuizBtnClick' and method 'onQuizClick'");
    btnQuizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuizBtnClick();
        target.onQuizClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_language, "method 'onTargetLanguageClick'");
    layoutSelectLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onStartClick'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InitGameActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageFlag = null;
    target.languageName = null;
    target.backgroundOne = null;
    target.backgroundTwo = null;
    target.cubeA = null;
    target.cubeB = null;
    target.cubeC = null;
    target.btnEasy = null;
    target.btnMedium = null;
    target.btnHard = null;
    target.btnClose = null;
    target.containerBackground = null;
    target.premiumLayout = null;

    // Each listener is removed before its view reference is dropped, since nothing here could
    // reach the view afterwards.
    btnEasyView.setOnClickListener(null);
    btnEasyView = null;
    btnMediumView.setOnClickListener(null);
    btnMediumView = null;
    btnHardView.setOnClickListener(null);
    btnHardView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnQuizView.setOnClickListener(null);
    btnQuizView = null;
    layoutSelectLanguageView.setOnClickListener(null);
    layoutSelectLanguageView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
