/*
 * Holds the two views of one inflated example row, the sentence text and the sign image, looked up
 * once when the holder is built.
 */
package com.midalio.reverso.synonyms.adapters.syn_results;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

public class ExamplesViewHolderItem extends RecyclerView.ViewHolder {
    public TextView example;
    public ImageView imgSign;

    public ExamplesViewHolderItem(View itemView) {
        super(itemView);
        example = itemView.findViewById(R.id.example);
        imgSign = itemView.findViewById(R.id.img_sign);
    }
}
