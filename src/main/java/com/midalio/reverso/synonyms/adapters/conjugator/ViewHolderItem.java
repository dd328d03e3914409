/*
 * Holds one conjugation row and hides or shows it by changing its layout height rather than its
 * visibility, through a single LayoutParams instance reused across calls.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

public class ViewHolderItem extends RecyclerView.ViewHolder {
    public LinearLayout conjugRow;
    public final LinearLayout.LayoutParams layoutParams;

    public ViewHolderItem(View rowView) {
        super(rowView);

        this.conjugRow = rowView.findViewById(R.id.conjugation_row);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void hideLayout() {
        // Height 0 collapses the row while the width and any margin set by showLayout remain.
        this.layoutParams.height = 0;
        this.conjugRow.setLayoutParams(layoutParams);
    }

    public void showLayout() {
        this.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // setMargins takes pixels, so the 4 below each shown row is not scaled for screen density.
        this.layoutParams.setMargins(0, 0, 0, 4);

        this.conjugRow.setLayoutParams(layoutParams);
    }
}
