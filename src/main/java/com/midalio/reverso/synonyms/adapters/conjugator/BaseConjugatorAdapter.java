/*
 * Abstract RecyclerView adapter base, generic in its view holder type. Subclasses must implement
 * toggling transliteration display and replacing their list of ConjugObjForAdatpter items. A
 * nested listener declares callbacks for expand mode, transliteration and a chosen new conjugation
 * sentence.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.activities.ConjugationActivity;

import java.util.List;

public abstract class BaseConjugatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public interface ActionListener {

        void onExpandButtonPressed(boolean isExpandMode);

        void onTransliterationPressed(boolean isTransliterationOn);

        void onNewConjugationClicked(String sentence);
    }

    public abstract void setShowTransliteration(boolean showTransliteration);

    public abstract void updateList(List<ConjugationActivity.ConjugObjForAdatpter> conjObjForAdatpters);
}
