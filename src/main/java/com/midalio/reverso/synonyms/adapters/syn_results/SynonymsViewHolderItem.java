/*
 * Holds the views of one synonym row: the title text, its frame container and a wrap-content
 * layout params object, all created once per holder. The holder registers itself as the click
 * listener of the whole row, and onClick reads the row's adapter position.
 */
package com.midalio.reverso.synonyms.adapters.syn_results;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

public class SynonymsViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView title;
    public FrameLayout containerSynonym;

    public final FrameLayout.LayoutParams layoutParams;



    public SynonymsViewHolderItem(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        containerSynonym = itemView.findViewById(R.id.container_synonym);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
    }
}
