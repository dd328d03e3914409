/*
 * Connects RudeSettingsActivity's three radio buttons to its fields and routes each click to its
 * matching filter handler. The constructor does the lookups and wires the listeners. unbind later
 * drops the activity reference and removes the listeners.
 */
package com.midalio.reverso.synonyms.activities;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class RudeSettingsActivity_ViewBinding implements Unbinder {
  public RudeSettingsActivity target;

  public View standardView;

  public View filteredView;

  public View openView;

  @UiThread
  public RudeSettingsActivity_ViewBinding(RudeSettingsActivity target) {
    // Searches the views in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RudeSettingsActivity_ViewBinding(final RudeSettingsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a RadioButton throws during binding rather than later on
    // click.
    view = Utils.findRequiredView(source, R.id.radio_btn_standard, "field 'rbStandard' and method 'onStandardFilterClick'");
    target.rbStandard = Utils.castView(view, R.id.radio_btn_standard, "field 'rbStandard'", RadioButton.class);
    standardView = view;
    // Debouncing drops repeat taps that arrive before the first click is handled, so rapid clicks
    // store and log the mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStandardFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn_filtered, "field 'rbFiltered' and method 'onFilteredFilterClick'");
    target.rbFiltered = Utils.castView(view, R.id.radio_btn_filtered, "field 'rbFiltered'", RadioButton.class);
    filteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilteredFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn_open, "field 'rbOpen' and method 'onOpenFilterClick'");
    target.rbOpen = Utils.castView(view, R.id.radio_btn_open, "field 'rbOpen'", RadioButton.class);
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenFilterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RudeSettingsActivity target = this.target;
    // Unbinding twice throws; target is set to null first so the check catches reuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbStandard = null;
    target.rbFiltered = null;
    target.rbOpen = null;

    // Listeners are cleared so the buttons stop invoking the activity's handlers after unbinding.
    standardView.setOnClickListener(null);
    standardView = null;
    filteredView.setOnClickListener(null);
    filteredView = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
