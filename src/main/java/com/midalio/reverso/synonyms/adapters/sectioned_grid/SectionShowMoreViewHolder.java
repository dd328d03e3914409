/*
 * Holds a show-more row. Its container layout is found by the fixed show_more_section_layout
 * resource id, not by an id from the adapter.
 */
package com.midalio.reverso.synonyms.adapters.sectioned_grid;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

public class SectionShowMoreViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout layoutShowMore;
    public SectionShowMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        layoutShowMore = itemView.findViewById(R.id.show_more_section_layout);
    }
}
