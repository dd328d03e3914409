/*
 * Connects a FavouritesViewHolder to the views of its row. The constructor looks up each required
 * id in the source view and stores it in the holder's fields, and unbind clears them again. One
 * binding serves one holder, and unbind may run only once.
 */
package com.midalio.reverso.synonyms.adapters.favourites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class FavouritesViewHolder_ViewBinding implements Unbinder {
	public FavouritesViewHolder target;

	@UiThread
	public FavouritesViewHolder_ViewBinding(FavouritesViewHolder target, View source) {
		this.target = target;

		// Each lookup fails when the id is absent or the view has a different class;
		// rephraseSeperator is taken as a plain View without a type check.
		target.favouritesLayout = Utils.findRequiredViewAsType(source, R.id.favourites_layout, "field 'favouritesLayout'", LinearLayout.class);
		target.lang = Utils.findRequiredViewAsType(source, R.id.txt_lang, "field 'lang'", TextView.class);
		target.search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'search'", TextView.class);
		target.grammar = Utils.findRequiredViewAsType(source, R.id.txt_grammar, "field 'grammar'", TextView.class);
		target.synonyms = Utils.findRequiredViewAsType(source, R.id.txt_synonyms, "field 'synonyms'", TextView.class);
		target.btn_fav_search = Utils.findRequiredViewAsType(source, R.id.btn_fav_search, "field 'btn_fav_search'", ImageView.class);
		target.rephraseSeperator = Utils.findRequiredView(source, R.id.rephraseSeperator, "field 'rephraseSeperator'");
	}

	@Override
	@CallSuper
	public void unbind() {
		FavouritesViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind call throw the IllegalStateException above.
		this.target = null;

		target.favouritesLayout = null;
		target.lang = null;
		target.search = null;
		target.grammar = null;
		target.synonyms = null;
		target.btn_fav_search = null;
		target.rephraseSeperator = null;
	}
}
