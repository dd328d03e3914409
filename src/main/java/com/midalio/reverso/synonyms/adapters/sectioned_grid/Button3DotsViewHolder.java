/*
 * Wraps a list row whose only bound view is an image button, looked up by the id the adapter
 * passes in. setStatus shows the button or collapses it with GONE so it takes no layout space.
 */
package com.midalio.reverso.synonyms.adapters.sectioned_grid;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Button3DotsViewHolder extends RecyclerView.ViewHolder {

    public ImageView btn3Dots;


    public Button3DotsViewHolder(@NonNull View itemView, int id) {
        super(itemView);

        btn3Dots = itemView.findViewById(id);

    }

    public void setStatus(boolean btnStatus){
        if(btnStatus) {
            btn3Dots.setVisibility(View.VISIBLE);
        }
        else
            btn3Dots.setVisibility(View.GONE);

    }

}
