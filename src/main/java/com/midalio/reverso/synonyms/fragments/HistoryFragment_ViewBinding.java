/*
 * Finds the history screen's list, search container, search field and close-search icon inside an
 * inflated view, stores them in the fragment's fields, and routes clicks on the icon to the
 * fragment's clear-search handler. The constructor must run on the UI thread after the layout
 * exists. unbind undoes this exactly once.
 */
package com.midalio.reverso.synonyms.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment target;

  public View viewCloseSearch;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerView'", RecyclerView.class);
    target.containerSearch = Utils.findRequiredViewAsType(source, R.id.container_et_search, "field 'containerSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ic_close_search, "field 'icCloseSearch' and method 'onClickClearSearch'");
    target.icCloseSearch = Utils.castView(view, R.id.ic_close_search, "field 'icCloseSearch'", ImageView.class);
    // Kept here so unbind can detach the listener from this same view after the fragment's own
    // field has been nulled.
    viewCloseSearch = view;
    // The debouncing listener ignores a rapid second tap, so the handler does not run twice for
    // one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A null target means unbind already ran; failing here stops a second call from reaching the
    // nulled view below and throwing a less clear NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.containerSearch = null;
    target.etSearch = null;
    target.icCloseSearch = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, so a view that
    // outlives the binding does not keep the fragment reachable.
    viewCloseSearch.setOnClickListener(null);
    viewCloseSearch = null;
  }
}
