/*
 * Holds the views of an example row: a title text, a three-dots image and a container for example
 * views, each looked up by an id the adapter passes in. setStatus shows the three-dots image or
 * collapses it.
 */
package com.midalio.reverso.synonyms.adapters.sectioned_grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SectionExamplesViewHolder extends RecyclerView.ViewHolder {

    public ImageView btn3Dots;
    public TextView title;
    public LinearLayout layoutExamples;

    /**
     * The id arguments map as follows: id to title, layoutId to the three-dots image, and
     * parentLayoutId to the examples container.
     */
    public SectionExamplesViewHolder(@NonNull View itemView, int id, int layoutId, int parentLayoutId) {
        super(itemView);

        title = itemView.findViewById(id);
        btn3Dots  = itemView.findViewById(layoutId);
        layoutExamples = itemView.findViewById(parentLayoutId);


    }

    public void setStatus(boolean btnStatus){
        if(btnStatus) {
            btn3Dots.setVisibility(View.VISIBLE);
        }
        else
            btn3Dots.setVisibility(View.GONE);

    }
}
