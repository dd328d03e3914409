/*
 * Holds the five views of a history row, bound by ButterKnife from their annotated ids; every
 * layout used with this holder must contain all five ids.
 */
package com.midalio.reverso.synonyms.adapters.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_lang)
    TextView lang;

    @BindView(R.id.txt_search)
    TextView search;

    @BindView(R.id.txt_synonyms)
    TextView synonyms;

    @BindView(R.id.img_searched_offline)
    ImageView imgSearchedOffline;

    @BindView(R.id.syn_separator)
    View synSeparator;

    public HistoryViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
