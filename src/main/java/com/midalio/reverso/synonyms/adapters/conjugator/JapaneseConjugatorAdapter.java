/*
 * Shows Japanese verb conjugations in a RecyclerView as one header row followed by one row per
 * tense group. The constructor folds the flat conjugation list into Item objects keyed by tense
 * group, and populateItem places each entry into one of eight slots: positive or negative, plain
 * or polite, each with its romaji. Adapter position 0 is always the header, bound from
 * adapterObject, and position n shows items[n-1]. The header forwards transliteration, expand and
 * form-click events to the ActionListener. transliterationShown, set through
 * setShowTransliteration, is read during binding to show or hide the romaji lines.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.activities.ConjugationActivity;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JapaneseConjugatorAdapter extends BaseConjugatorAdapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public final boolean showExpandButton;
    /**
     * Receives every header interaction; it is dereferenced inside the click handlers, so it must
     * be non-null by the time the header is tapped.
     */
    public ConjugatorAdapter.ActionListener listener;
    /**
     * Grouped rows, built in the constructor and rebuilt by updateList; index i is shown at
     * adapter position i+1.
     */
    public List<Item> items;
    public final ConjugationActivity.AdapterObject adapterObject;
    /**
     * Raw list the groups were built from; updateList replaces this reference.
     */
    public List<ConjugationActivity.ConjugObjForAdatpter> conjugations;
    /**
     * Read only in onBindViewHolder, so a change becomes visible when each row is next bound.
     */
    public boolean transliterationShown;
    /**
     * Expand state used only when the header has neither an auxiliary nor another form; otherwise
     * the details container's own visibility serves as the state.
     */
    public boolean expanded;

    public JapaneseConjugatorAdapter(Context context, ArrayList<ConjugationActivity.ConjugObjForAdatpter> conjugations,
                                     ConjugationActivity.AdapterObject adapterObject, boolean showExpandButton, ConjugatorAdapter.ActionListener listener){
        inflater = LayoutInflater.from(context);
        this.adapterObject = adapterObject;
        this.listener = listener;
        this.showExpandButton = showExpandButton;
        this.conjugations = conjugations;

        groupItems();

    }

    /**
     * Writes the value and transliteration of the first inner entry of getConjugationObj1 into the
     * slot chosen by the tense text. "Positive" is tested before "Negative", and the suffix
     * decides politeness: "Formal" selects polite and "Informal" plain. endsWith is
     * case-sensitive, so "Informal" never passes the "Formal" test. A tense lacking either keyword
     * or either suffix leaves the item unchanged, and a later entry for a filled slot overwrites
     * it. The inner list must be non-empty, or get(0) throws.
     */
    public final Item populateItem(ConjugationActivity.ConjugObjForAdatpter conjugObj, Item item){
        BSTConjugatorBase inner = conjugObj.getConjugationObj1().getConjInnerList().get(0);
        if (conjugObj.getTense().contains("Positive")) {
            if (conjugObj.getTense().endsWith("Formal")) {
                item.setPositivePolite(inner.value);
                item.setPositivePoliteRomaji(inner.transliteratedForm);
            } else if (conjugObj.getTense().endsWith("Informal")) {
                item.setPositivePlain(inner.value);
                item.setPositivePlainRomaji(inner.transliteratedForm);
            }
        } else if (conjugObj.getTense().contains("Negative")) {
            if (conjugObj.getTense().endsWith("Formal")) {
                item.setNegativePolite(inner.value);
                item.setNegativePoliteRomaji(inner.transliteratedForm);
            } else if (conjugObj.getTense().endsWith("Informal")) {
                item.setNegativePlain(inner.value);
                item.setNegativePlainRomaji(inner.transliteratedForm);
            }
        }

        return item;
    }

    /**
     * Takes an index into items, not an adapter position; callers subtract one for the header.
     */
    public final Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // one extra row for the header
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a tense row; onCreateViewHolder depends on these same
        // two values.
        if (isHeaderPosition(position)) return 0;
        else return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolderItem){
            // Marks the row holder as not recyclable, so RecyclerView will not put it back in the
            // pool for reuse at another position.
            holder.setIsRecyclable(false);
            ViewHolderItem itemHolder = (ViewHolderItem) holder;
            // Position 1 shows items[0] because position 0 is the header.
            Item item = getItem(position - 1);

            // The getters substitute "—" for missing forms, so an empty slot shows a dash rather
            // than blank text.
            itemHolder.positivePlainValue.setText(item.getPositivePlain());
            itemHolder.positivePlainRomaji.setText(item.getPositivePlainRomaji());
            itemHolder.positivePoliteValue.setText(item.getPositivePolite());
            itemHolder.positivePoliteRomaji.setText(item.getPositivePoliteRomaji());

            itemHolder.negativePlainValue.setText(item.getNegativePlain());
            itemHolder.negativePlainRomaji.setText(item.getNegativePlainRomaji());
            itemHolder.negativePoliteValue.setText(item.getNegativePolite());
            itemHolder.negativePoliteRomaji.setText(item.getNegativePoliteRomaji());

            // without polite forms only the plain column is shown
            if(item.positivePolite == null && item.negativePolite == null){
                // The test reads the raw fields, not the dash-substituting getters, so it is true
                // only when neither polite slot was ever filled. In that case even the plain
                // labels are hidden, leaving the bare values.
                itemHolder.positivePlainLabel.setVisibility(View.GONE);
                itemHolder.positivePlainValue.setVisibility(View.VISIBLE);
                // Romaji lines follow transliterationShown in both branches; here the polite
                // romaji stays hidden regardless of the flag.
                itemHolder.positivePlainRomaji.setVisibility(transliterationShown?View.VISIBLE:View.GONE);

                itemHolder.negativePlainLabel.setVisibility(View.GONE);
                itemHolder.positivePoliteValue.setVisibility(View.GONE);
                itemHolder.positivePoliteRomaji.setVisibility(View.GONE);
                itemHolder.positivePoliteLabel.setVisibility(View.GONE);
                itemHolder.negativePlainValue.setVisibility(View.VISIBLE);
                itemHolder.negativePlainRomaji.setVisibility(transliterationShown?View.VISIBLE:View.GONE);
                itemHolder.negativePoliteLabel.setVisibility(View.GONE);
                itemHolder.negativePoliteValue.setVisibility(View.GONE);
                itemHolder.negativePoliteRomaji.setVisibility(View.GONE);

            }else{
                // With any polite form present, all four cells and their labels are shown, and any
                // missing slot displays the dash.
                itemHolder.positivePlainLabel.setVisibility(View.VISIBLE);
                itemHolder.positivePlainValue.setVisibility(View.VISIBLE);
                itemHolder.positivePlainRomaji.setVisibility(transliterationShown?View.VISIBLE:View.GONE);

                itemHolder.negativePlainLabel.setVisibility(View.VISIBLE);
                itemHolder.positivePoliteValue.setVisibility(View.VISIBLE);
                itemHolder.positivePoliteRomaji.setVisibility(transliterationShown?View.VISIBLE:View.GONE);
                itemHolder.positivePoliteLabel.setVisibility(View.VISIBLE);
                itemHolder.negativePlainValue.setVisibility(View.VISIBLE);
                itemHolder.negativePlainRomaji.setVisibility(transliterationShown?View.VISIBLE:View.GONE);
                itemHolder.negativePoliteLabel.setVisibility(View.VISIBLE);
                itemHolder.negativePoliteValue.setVisibility(View.VISIBLE);
                itemHolder.negativePoliteRomaji.setVisibility(transliterationShown?View.VISIBLE:View.GONE);
            }
        }else{
            // Any holder that is not a row is treated as the header; onCreateViewHolder only
            // builds these two kinds.
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.verb.setText(adapterObject.getVerb());
            headerHolder.verbTranslit.setText(adapterObject.getVerbTranslit());
            // Only for language code "ja", in any letter case, are the labels and the three tense
            // forms filled and the transliteration checkbox shown and wired; for other codes those
            // views keep their layout defaults. getLanguageCode and the tense getters are
            // dereferenced, so none of them may return null.
            if(adapterObject.getLanguageCode().toLowerCase().equals("ja")){
                headerHolder.infinitiveLabel.setText("Present");
                headerHolder.gerundLabel.setText("Te Form");
                headerHolder.pastParticipleLabel.setText("Negative");
                headerHolder.infinitiveVerb.setText(adapterObject.getFirstTense().trim());
                headerHolder.gerundVerb.setText(adapterObject.getSecondTense().trim());
                headerHolder.pastParticipleVerb.setText(adapterObject.getThirdTense().trim());
                headerHolder.infinitiveVerbTranslit.setText(adapterObject.getFirstTenseTranslit().trim());
                headerHolder.gerundVerbTranslit.setText(adapterObject.getSecondTenseTranslit().trim());
                headerHolder.pastParticipleVerbTranslit.setText(adapterObject.getThirdTenseTranslit().trim());
                headerHolder.transliterationCheckBox.setVisibility(View.VISIBLE);
                // The checkbox only reports its new state to the listener; this adapter's
                // transliterationShown changes only through setShowTransliteration.
                headerHolder.transliterationCheckBox.setOnCheckedChangeListener((v, checkd) -> {
                    listener.onTransliterationPressed(checkd);
                });
            }
            // Runs for every language: the forms block is hidden only when all three tense strings
            // are empty.
            if(adapterObject.getFirstTense().isEmpty() && adapterObject.getSecondTense().isEmpty() && adapterObject.getThirdTense().isEmpty()){
                headerHolder.formsContainer.setVisibility(View.GONE);
            }else{
                headerHolder.formsContainer.setVisibility(View.VISIBLE);
            }
            headerHolder.auxiliaryForm.setText(adapterObject.getAuxiliaryForm());
            // Both form links pass their own text, read from adapterObject at click time, to
            // onNewConjugationClicked.
            headerHolder.auxiliaryForm.setOnClickListener(v -> {
                listener.onNewConjugationClicked(adapterObject.getAuxiliaryForm());
            });
            headerHolder.otherForm.setText(adapterObject.getOtherForm());
            headerHolder.otherForm.setOnClickListener(v -> {
                listener.onNewConjugationClicked(adapterObject.getOtherForm());
            });

            if(showExpandButton){
                headerHolder.expandButton.setVisibility(View.VISIBLE);
                headerHolder.expandButton.setOnClickListener(v -> {
                    // There are two expand modes. With neither an auxiliary nor another form, the
                    // adapter keeps the state in expanded and only notifies the listener.
                    // Otherwise detailsContainer's visibility is toggled directly and read back as
                    // the state. In both modes the icon shows collapse while open, and the
                    // listener gets true on open and false on close.
                    if(adapterObject.getAuxiliaryForm().isEmpty() && adapterObject.getOtherForm().isEmpty()){
                        if(expanded){
                            headerHolder.expandButton.setImageResource(R.drawable.icon_expand);
                            listener.onExpandButtonPressed(false);
                        }else{
                            headerHolder.expandButton.setImageResource(R.drawable.icon_collapse);
                            listener.onExpandButtonPressed(true);
                        }
                        expanded = !expanded;
                    }else{
                        if(headerHolder.detailsContainer.getVisibility() == View.VISIBLE){
                            headerHolder.expandButton.setImageResource(R.drawable.icon_expand);
                            headerHolder.detailsContainer.setVisibility(View.GONE);
                            listener.onExpandButtonPressed(false);
                        }else{
                            headerHolder.expandButton.setImageResource(R.drawable.icon_collapse);
                            headerHolder.detailsContainer.setVisibility(View.VISIBLE);
                            listener.onExpandButtonPressed(true);
                        }
                    }
                });
            }else{
                headerHolder.expandButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only position 0 is the header; getItemCount, getItemViewType and the position-1 lookup in
     * binding all rely on this.
     */
    public final boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the Japanese row layout; every other type gets the header layout.
        if(viewType == 1){
            View itemView = inflater.inflate(R.layout.recycler_conjugation_japanese_row, parent, false);
            return new ViewHolderItem(itemView);
        }else{
            View headerView = inflater.inflate(R.layout.recycler_conjugation_row_header, parent, false);
            return new HeaderViewHolder(headerView);
        }
    }

    @Override
    public void setShowTransliteration(boolean showTransliteration) {
        this.transliterationShown = showTransliteration;
    }

    @Override
    public void updateList(List<ConjugationActivity.ConjugObjForAdatpter> list) {
        this.conjugations = list;
        groupItems();
        notifyDataSetChanged();
    }

    /**
     * Builds items from conjugations; called by the constructor and by updateList.
     */
    private void groupItems() {
        // The LinkedHashMap keeps groups in the order their first conjugation appears, so rows
        // follow the input order while entries of the same group merge into one Item.
        LinkedHashMap<String, Item> itemsMap = new LinkedHashMap<>();
        for (ConjugationActivity.ConjugObjForAdatpter conjObj: this.conjugations) {
            // Entries without a tense cannot be grouped and are dropped.
            if(conjObj.getTense() == null){
                continue;
            }

            // The group key is the first space-separated word of the tense, so "Present Positive
            // Formal" and "Present Negative Informal" both land under "Present". Two keys are
            // widened: a first word of "Te" becomes "Te Form", and any other tense containing
            // "(-tara)" is keyed "Conditional (-tara)" whatever its first word, so it groups apart
            // from other tenses that share that word.
            String tense = conjObj.getTense().split(" ")[0];
            if(tense.equals("Te")){
                tense = "Te Form";
            }else if(conjObj.getTense().contains("(-tara)")) {
                tense = "Conditional (-tara)";
            }
            Item item = itemsMap.get(tense);
            if(item == null){
                item = new Item();
                itemsMap.put(tense, item);
            }
            // populateItem fills the same instance and returns it, so the second put only rewrites
            // the existing mapping.
            item = populateItem(conjObj, item);
            itemsMap.put(tense, item);
        }
        this.items = new ArrayList<>(itemsMap.values());
    }

    /**
     * Forms of one tense group. The fields stay null until populateItem fills them;
     * onBindViewHolder tests the raw polite fields for null, while the getters map null to "—" for
     * display.
     */
    public static class Item{
        public String positivePlain,
                positivePlainRomaji,
                positivePolite,
                positivePoliteRomaji,
                negativePlain,
                negativePlainRomaji,
                negativePolite,
                negativePoliteRomaji;

        public String getNegativePlain() {
            return negativePlain == null ? "—" : negativePlain;
        }

        public String getNegativePlainRomaji() {
            return negativePlainRomaji == null ? "—" : negativePlainRomaji;
        }

        public String getNegativePolite() {
            return negativePolite == null ? "—" : negativePolite;
        }

        public String getNegativePoliteRomaji() {
            return negativePoliteRomaji == null ? "—" : negativePoliteRomaji;
        }

        public String getPositivePlain() {
            return positivePlain == null ? "—" : positivePlain;
        }

        public String getPositivePlainRomaji() {
            return positivePlainRomaji == null ? "—" : positivePlainRomaji;
        }

        public String getPositivePolite() {
            return positivePolite == null ? "—" : positivePolite;
        }

        public String getPositivePoliteRomaji() {
            return positivePoliteRomaji == null ? "—" : positivePoliteRomaji;
        }

        public void setNegativePlain(String negativePlain) {
            this.negativePlain = negativePlain;
        }
        public void setNegativePlainRomaji(String negativePlainRomaji) {
            this.negativePlainRomaji = negativePlainRomaji;
        }
        public void setNegativePolite(String negativePolite) {
            this.negativePolite = negativePolite;
        }
        public void setNegativePoliteRomaji(String negativePoliteRomaji) {
            this.negativePoliteRomaji = negativePoliteRomaji;
        }
        public void setPositivePlain(String positivePlain) {
            this.positivePlain = positivePlain;
        }
        public void setPositivePlainRomaji(String positivePlainRomaji) {
            this.positivePlainRomaji = positivePlainRomaji;
        }
        public void setPositivePolite(String positivePolite) {
            this.positivePolite = positivePolite;
        }
        public void setPositivePoliteRomaji(String positivePoliteRomaji) {
            this.positivePoliteRomaji = positivePoliteRomaji;
        }
    }

    /**
     * Holds the header row's views, looked up by id once when the holder is created;
     * onBindViewHolder sets their text, visibility and listeners on every bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        public TextView verb, verbTranslit, infinitiveLabel, gerundLabel, pastParticipleLabel,
                infinitiveVerb, gerundVerb, pastParticipleVerb,
                infinitiveVerbTranslit, gerundVerbTranslit, pastParticipleVerbTranslit,
                auxiliaryForm, otherForm;
        public ImageView expandButton;
        public CheckBox transliterationCheckBox;
        public LinearLayout detailsContainer, formsContainer;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            verb = itemView.findViewById(R.id.txt_verb);
            verbTranslit = itemView.findViewById(R.id.txt_verb_translit);

            expandButton = itemView.findViewById(R.id.iv_conjugator_detalis);

            infinitiveLabel = itemView.findViewById(R.id.txt_infinitive);
            infinitiveVerb = itemView.findViewById(R.id.txt_infinitive_verb);
            infinitiveVerbTranslit = itemView.findViewById(R.id.txt_infinitive_verb_translit);

            gerundLabel = itemView.findViewById(R.id.txt_gerund);
            gerundVerb = itemView.findViewById(R.id.txt_gerund_verb);
            gerundVerbTranslit = itemView.findViewById(R.id.txt_gerund_verb_translit);

            pastParticipleLabel = itemView.findViewById(R.id.txt_past_participle);
            pastParticipleVerb = itemView.findViewById(R.id.txt_past_participle_verb);
            pastParticipleVerbTranslit = itemView.findViewById(R.id.txt_past_participle_verb_translit);

            detailsContainer = itemView.findViewById(R.id.container_conjugator_details);
            formsContainer = itemView.findViewById(R.id.container_forms);

            auxiliaryForm = itemView.findViewById(R.id.txt_auxiliary);
            otherForm = itemView.findViewById(R.id.txt_other_form);
            transliterationCheckBox = itemView.findViewById(R.id.chk_transliteration);
        }
    }

    /**
     * Inside this adapter, this nested class shadows the top-level ViewHolderItem of the same
     * package, so the instanceof test and casts here refer to this one. Its twelve text views form
     * a plain and a polite cell, each with label, value and romaji, for both positive and negative
     * forms.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder{

        public final TextView positivePlainLabel, positivePlainValue, positivePlainRomaji,
                    positivePoliteLabel, positivePoliteValue, positivePoliteRomaji,
                    negativePlainLabel, negativePlainValue, negativePlainRomaji,
                    negativePoliteLabel, negativePoliteValue, negativePoliteRomaji;

        public ViewHolderItem(View itemView) {
            super(itemView);
            positivePlainLabel = itemView.findViewById(R.id.tv_positive_plain);
            positivePlainValue = itemView.findViewById(R.id.tv_positive_plain_value);
            positivePlainRomaji = itemView.findViewById(R.id.tv_positive_plain_value_t);

            negativePlainLabel = itemView.findViewById(R.id.tv_negative_plain);
            negativePlainValue = itemView.findViewById(R.id.tv_negative_plain_value);
            negativePlainRomaji = itemView.findViewById(R.id.tv_negative_plain_value_t);

            positivePoliteLabel = itemView.findViewById(R.id.tv_positive_polite);
            positivePoliteValue = itemView.findViewById(R.id.tv_positive_polite_value);
            positivePoliteRomaji = itemView.findViewById(R.id.tv_positive_polite_value_t);

            negativePoliteLabel = itemView.findViewById(R.id.tv_negative_polite);
            negativePoliteValue = itemView.findViewById(R.id.tv_negative_polite_value);
            negativePoliteRomaji = itemView.findViewById(R.id.tv_negative_polite_value_t);

        }
    }
}
