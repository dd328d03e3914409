/*
 * Connects a FavouritesFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and routes clicks on the close-search icon to
 * onClickClearSearch. unbind undoes all of this and may run only once.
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

public class FavouritesFragment_ViewBinding implements Unbinder {
  public FavouritesFragment target;

  public View closeSearchView;

  /**
   * Each lookup throws if the id is missing or the view is of another type, and the message names
   * the field involved.
   */
  @UiThread
  public FavouritesFragment_ViewBinding(final FavouritesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_favourites, "field 'recyclerView'", RecyclerView.class);
    target.containerSearch = Utils.findRequiredViewAsType(source, R.id.container_et_search, "field 'containerSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ic_close_search, "field 'icCloseSearch' and method 'onClickClearSearch'");
    target.icCloseSearch = Utils.castView(view, R.id.ic_close_search, "field 'icCloseSearch'", ImageView.class);
    closeSearchView = view;
    // DebouncingOnClickListener ignores further taps until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearSearch();
      }
    });
  }

  /**
   * target is nulled here, so a second call throws. Removing the click listener stops the icon
   * from calling back into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    FavouritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.containerSearch = null;
    target.etSearch = null;
    target.icCloseSearch = null;

    closeSearchView.setOnClickListener(null);
    closeSearchView = null;
  }
}
