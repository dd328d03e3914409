/*
 * Holds the views of one favourite row, which are looked up by id when the holder is created.
 */
package com.midalio.reverso.synonyms.adapters.favourites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;

public class FavouritesViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.favourites_layout)	LinearLayout	favouritesLayout;

	@BindView(R.id.txt_lang)			TextView		lang;

	@BindView(R.id.txt_search)			TextView		search;

	@BindView(R.id.txt_grammar)			TextView		grammar;

	@BindView(R.id.txt_synonyms)		TextView		synonyms;

	@BindView(R.id.btn_fav_search)		ImageView		btn_fav_search;

	@BindView(R.id.rephraseSeperator)	View			rephraseSeperator;

	public FavouritesViewHolder(View itemView) {

		super(itemView);
		// Fills every @BindView field from itemView; the row layout must contain each id,
		// rephraseSeperator included, or binding fails.
		ButterKnife.bind(this, itemView);

	}

}
