/*
 * Holds a section header row: a title text plus image buttons for more, less, favorite on and off,
 * conjugator, grouping and A–Z, each found by an id the adapter supplies. The setter methods
 * switch each control between VISIBLE and GONE. setCustomBackground colors the title by part of
 * speech, using the stored context. Clicking the row only logs its adapter position.
 */
package com.midalio.reverso.synonyms.adapters.sectioned_grid;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

public class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView title;

    public ImageView btnMore, btnLess, btnFavOn, btnFavOff, btnConjugator, btnGroupable, btnAZ;

    /**
     * Kept for the string and drawable lookups in setCustomBackground.
     */
    public Context context;

    public SectionViewHolder(@NonNull View itemView, int id, int moreId, int lessId, int favOnID, int favOffId,
                             int conjugatorID,int groupableId, int azId, Context context)
    {
        super(itemView);

        title = itemView.findViewById(id);
        btnMore = itemView.findViewById(moreId);
        btnLess = itemView.findViewById(lessId);
        btnFavOn = itemView.findViewById(favOnID);
        btnFavOff = itemView.findViewById(favOffId);
        btnConjugator = itemView.findViewById(conjugatorID);
        btnGroupable = itemView.findViewById(groupableId);
        btnAZ = itemView.findViewById(azId);

        this.context = context;

        // Registering the holder as the listener sends clicks on the whole row to onClick.
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the row has no
        // current adapter position, for example while it is being removed.
        Log.d("SectionViewHolder", "onClick: position is: "+ getAdapterPosition());
    }

    public void setConjugator(boolean btn){
        if(btn) {
            btnConjugator.setVisibility(View.VISIBLE);
        }
        else
            btnConjugator.setVisibility(View.GONE);

    }

    public void setGroupable(boolean btn){
        if(btn) {
            btnGroupable.setVisibility(View.VISIBLE);
        }
        else
            btnGroupable.setVisibility(View.GONE);

    }

    public void setBtnAZ(boolean btn){
        if(btn) {
            btnAZ.setVisibility(View.VISIBLE);
        }
        else
            btnAZ.setVisibility(View.GONE);

    }

    /**
     * The two favorite icons are always opposite. A row that is not a favorite shows btnFavOn and
     * hides btnFavOff, and a favorite row does the reverse.
     */
    public void setFavorite(boolean isFav) {
        if(!isFav) {
            btnFavOn.setVisibility(View.VISIBLE);
            btnFavOff.setVisibility(View.GONE);
        }else {
            btnFavOn.setVisibility(View.GONE);
            btnFavOff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches against localized strings, so partOfSpeech must be non-null and worded for the
     * current locale. A value matching none of the four leaves the title's background unchanged,
     * and a recycled holder may still carry the background from an earlier row.
     */
    public void setCustomBackground(String partOfSpeech){
        if(partOfSpeech.equals(context.getResources().getString(R.string.noun)))
            title.setBackground(ContextCompat.getDrawable(context, R.drawable.background_noun));
        else if(partOfSpeech.equals(context.getResources().getString(R.string.Verb)))
            title.setBackground(ContextCompat.getDrawable(context, R.drawable.background_verb));
        else if(partOfSpeech.equals(context.getResources().getString(R.string.adjective)))
            title.setBackground(ContextCompat.getDrawable(context, R.drawable.background_adj));
        else if(partOfSpeech.equals(context.getResources().getString(R.string.adverb)))
            title.setBackground(ContextCompat.getDrawable(context, R.drawable.background_adv));
    }
}
