/*
 * Feeds a RecyclerView with a verb conjugation table: position 0 is a header, and sections follow
 * in one of two layouts. In the Arabic layout, each section has one title and one row. In the
 * other layout, each section title is followed by that section's rows. getItemViewType maps a
 * position to one of five view types (0 header, 1 section, 2 plain row, 3 Japanese row, 4 Arabic
 * row), onCreateViewHolder inflates the matching layout, and onBindViewHolder repeats the same
 * offset walk to find the data for that position. Touch handlers on the forms write the touched
 * and spoken text into two shared fields and then pass the event to one shared GestureDetector.
 * Its GestureListener turns a single tap into onSpeak, a double tap into onSearchResult and a long
 * press into onCopy, all using those fields. User actions go out through the optional
 * OnActionListener, and the adapter only calls getters on the entity.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationArabicItemView;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationCenteredArabicItemView;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationHeaderItem;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationSectionViewEntity;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsArabicItem;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsArabicRow;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsJapaneseRow;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsRow;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsViewEntity;
import com.midalio.reverso.synonyms.utils.StringUtils;

import java.util.List;

/**
 * Holds one ConjugationsViewEntity for its whole life and recomputes every count, position mapping
 * and bound value from it on each call. The only state kept between binds is the pair of
 * touch-text fields.
 */
public class CTXNewConjugationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public final ConjugationsViewEntity entity;
    /**
     * One detector shared by every touchable form view. The touch handlers below feed it only
     * after they have written touchedText and spokenText, so its callbacks act on the most
     * recently touched form.
     */
    public final GestureDetector gestureDetector;
    /**
     * Optional: every callback path checks it for null, so actions are simply dropped while no
     * listener is set.
     */
    public OnActionListener listener;
    /**
     * Text used by double tap (search) and long press (copy), overwritten by each touch handler.
     * For plain rows it is the conjugation's verb; elsewhere it is the form value. When it is
     * empty, both gestures do nothing.
     */
    public String touchedText = "";
    /**
     * Text used by single tap (speak), written together with touchedText; an empty value turns the
     * single tap into a no-op.
     */
    public String spokenText = "";

    /**
     * The boolean arguments carry the entity's state as read at click time; the adapter never
     * flips it itself.
     */
    public interface OnActionListener {
        void onTransliterateClick(boolean isTransliterated);
        void onSpeak(String text);
        void onExpandClick(boolean isExpanded);
        void onCopy(String text);
        void onNewConjugationClicked(String verb);
        void onSearchResult(String verb);
    }

    /**
     * Views for position 0: the original verb and its transliteration, three labelled forms, the
     * auxiliary and other forms, and the expand, voice and transliteration controls. Text,
     * visibility and listeners are all set in onBindViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView originalVerb;
        public final TextView originalVerbTransliteration;
        public final LinearLayout formsContainer;
        public final TextView auxiliaryForm;
        public final LinearLayout auxiliaryFormContainer;
        public final TextView otherForm;
        public final LinearLayout otherFormContainer;
        public final CheckBox transliterationCheckBox;
        public final TextView firstFormLabel;
        public final TextView firstFormValue;
        public final TextView firstFormTransliteration;
        public final TextView secondFormLabel;
        public final TextView secondFormValue;
        public final TextView secondFormTransliteration;
        public final TextView thirdFormLabel;
        public final TextView thirdFormValue;
        public final TextView thirdFormTransliteration;
        public final ImageView expandIcon;
        public final ImageView voiceIcon;

        public HeaderViewHolder(View view) {
            super(view);

            originalVerb = view.findViewById(R.id.tv_original_verb);
            originalVerbTransliteration = view.findViewById(R.id.tv_original_verb_transliteration);
            formsContainer = view.findViewById(R.id.ll_forms_container);
            auxiliaryForm = view.findViewById(R.id.tv_auxiliary_form);
            auxiliaryFormContainer = view.findViewById(R.id.ll_auxiliary_form_container);
            otherForm = view.findViewById(R.id.tv_other_form);
            otherFormContainer = view.findViewById(R.id.ll_other_form_container);
            transliterationCheckBox = view.findViewById(R.id.cb_transliteration);
            firstFormLabel = view.findViewById(R.id.tv_first_form_label);
            firstFormValue = view.findViewById(R.id.tv_first_form_value);
            firstFormTransliteration = view.findViewById(R.id.tv_first_form_transliteration);
            secondFormLabel = view.findViewById(R.id.tv_second_form_label);
            secondFormValue = view.findViewById(R.id.tv_second_form_value);
            secondFormTransliteration = view.findViewById(R.id.tv_second_form_transliteration);
            thirdFormLabel = view.findViewById(R.id.tv_third_form_label);
            thirdFormValue = view.findViewById(R.id.tv_third_form_value);
            thirdFormTransliteration = view.findViewById(R.id.tv_third_form_transliteration);
            expandIcon = view.findViewById(R.id.iv_expand);
            voiceIcon = view.findViewById(R.id.iv_voice);

        }

    }

    /**
     * Section title row; sectionTranslation only receives text in the Arabic layout.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView sectionText;

        public TextView sectionTranslation;

        public SectionViewHolder(View view) {
            super(view);

            sectionText = view.findViewById(R.id.list_item_section_text);
            sectionTranslation = view.findViewById(R.id.list_item_section_text_translation);
        }
    }

    /**
     * Two-column row for view type 2: one conjugation per side, each with its transliteration line
     * underneath.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {

        public final TextView firstForm;
        public final TextView secondForm;
        public final TextView firstTransliteration;
        public final TextView secondTransliteration;

        public RowViewHolder(View view) {
            super(view);

            firstForm = view.findViewById(R.id.tv_form1);
            secondForm = view.findViewById(R.id.tv_form2);
            firstTransliteration = view.findViewById(R.id.tv_transliteration1);
            secondTransliteration = view.findViewById(R.id.tv_transliteration2);
        }
    }

    /**
     * Row for view type 3 with four cells (positive or negative, plain or polite). Each cell has a
     * label, a value and a romaji line inside a touchable container.
     */
    public class JapaneseRowViewHolder extends RecyclerView.ViewHolder {

        public final TextView positivePlainLabel;
        public final TextView positivePlainValue;
        public final TextView positivePlainRomaji;
        public final TextView negativePlainLabel;
        public final TextView negativePlainValue;
        public final TextView negativePlainRomaji;

        public final TextView positivePoliteLabel;
        public final TextView positivePoliteValue;
        public final TextView positivePoliteRomaji;
        public final TextView negativePoliteLabel;
        public final TextView negativePoliteValue;
        public final TextView negativePoliteRomaji;

        public final RelativeLayout positivePlainContainer;
        public final RelativeLayout positivePoliteContainer;
        public final RelativeLayout negativePlainContainer;
        public final RelativeLayout negativePoliteContainer;

        public JapaneseRowViewHolder(View view) {
            super(view);

            positivePlainLabel = view.findViewById(R.id.tv_positive_plain);
            positivePlainValue = view.findViewById(R.id.tv_positive_plain_value);
            positivePlainRomaji = view.findViewById(R.id.tv_positive_plain_value_t);
            negativePlainLabel = view.findViewById(R.id.tv_negative_plain);
            negativePlainValue = view.findViewById(R.id.tv_negative_plain_value);
            negativePlainRomaji = view.findViewById(R.id.tv_negative_plain_value_t);

            positivePoliteLabel = view.findViewById(R.id.tv_positive_polite);
            positivePoliteValue = view.findViewById(R.id.tv_positive_polite_value);
            positivePoliteRomaji = view.findViewById(R.id.tv_positive_polite_value_t);
            negativePoliteLabel = view.findViewById(R.id.tv_negative_polite);
            negativePoliteValue = view.findViewById(R.id.tv_negative_polite_value);
            negativePoliteRomaji = view.findViewById(R.id.tv_negative_polite_value_t);

            positivePlainContainer = view.findViewById(R.id.rl_pos_plain_container);
            positivePoliteContainer = view.findViewById(R.id.rl_pos_polite_container);
            negativePlainContainer = view.findViewById(R.id.rl_neg_plain_container);
            negativePoliteContainer = view.findViewById(R.id.rl_neg_polite_container);
        }
    }

    /**
     * Row for view type 4. It is an inner class because createItemView reads the adapter's
     * listener. Its item views are created anew on every bind rather than reused.
     */
    public class ArabicRowViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout conjugationRow;

        public Context context;

        public ArabicRowViewHolder(View view) {
            super(view);

            conjugationRow = view.findViewById(R.id.conjugation_row);
            context = view.getContext();
        }

        /**
         * Rebuilds conjugationRow from the items. A non-gendered item takes a row of its own
         * unless it follows an unpaired gendered item, and gendered items pair up. For example,
         * [gendered, gendered, plain] gives rows [gendered, gendered] and [plain], while [plain,
         * gendered] gives [plain] and then [gendered], the last one added after the loop.
         */
        public void bindItems(List<ConjugationsArabicItem> items, Boolean showTransliteration, Boolean showArabic) {
            // Holders are recycled, so the previous section's item views must be removed before
            // adding new ones.
            clearRows();

            // An empty list leaves the container empty without creating an unused row layout.
            if (items.size() == 0) {
                return;
            }

            LinearLayout currentRow = createRowLayout();
            // a gendered item waits in the current row to share it with the next item
            boolean hasPendingGendered = false;

            for(int index = 0; index < items.size(); index++) {
                ConjugationsArabicItem item = items.get(index);

                // Only an item arriving while no gendered item is waiting can open a pair. The row
                // is held back until the next item fills it.
                if (!hasPendingGendered && item.getGendered()) {
                    currentRow.addView(createItemView(item, showTransliteration, showArabic));
                    hasPendingGendered = true;
                    continue;
                }
                // Either the waiting pair is now complete or the item stands alone. Commit the row
                // and start a fresh one.
                currentRow.addView(createItemView(item, showTransliteration, showArabic));
                conjugationRow.addView(currentRow);
                currentRow = createRowLayout();
                hasPendingGendered = false;
            }
            // A gendered item at the very end is only ever committed by a following item, so it is
            // added here instead.
            if (hasPendingGendered) {
                conjugationRow.addView(currentRow);
            }
        }

        /**
         * Gendered items use ConjugationArabicItemView and the others
         * ConjugationCenteredArabicItemView. Both get MATCH_PARENT width with weight 1, so two
         * items in a horizontal row split the width equally.
         */
        public final View createItemView(ConjugationsArabicItem item, Boolean showTransliteration, Boolean showArabic) {
            final LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout_params.weight = 1;
            if (item.getGendered()) {
                ConjugationArabicItemView itemView = new ConjugationArabicItemView(context);
                itemView.setLayoutParams(layout_params);
                itemView.setModel(item, showTransliteration, showArabic);
                // The listener is captured when the view is built, so a later setListener reaches
                // these views only after the next bind.
                itemView.setListener(listener);
                return itemView;
            } else {
                ConjugationCenteredArabicItemView itemView = new ConjugationCenteredArabicItemView(context);
                itemView.setLayoutParams(layout_params);
                itemView.setModel(item, showTransliteration, showArabic);
                itemView.setListener(listener);
                return itemView;
            }
        }

        /**
         * Full-width, wrap-content horizontal container holding one or two item views.
         */
        public final LinearLayout createRowLayout() {
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            return layout;
        }

        public void clearRows() {
            conjugationRow.removeAllViews();
        }
    }

    /**
     * Inflater and gesture detector both come from the given context. The listener is attached
     * separately through setListener.
     */
    public CTXNewConjugationAdapter(Context context, ConjugationsViewEntity entity) {
        this.inflater = LayoutInflater.from(context);
        this.entity = entity;
        this.gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Arabic: one title and one row per section plus the header, so three sections give 7 items.
     * Otherwise the entity's own count is used, and it has to match the header-title-rows offsets
     * walked in getItemViewType and onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        if (entity.isArabic()) {
            return entity.getArabicSections().size() * 2 + 1;  // (section + row) * section amount + header
        }
        return entity.getItemsCount();
    }

    /**
     * Position 0 is the header. Each title sits one past the previous section's rows: with row
     * counts 2 and 3, titles are at 1 and 4, and rows at 2–3 and 5–7. Any other position counts as
     * a row, typed 3 for Japanese and 2 otherwise, without checking which section it falls in.
     */
    @Override
    public int getItemViewType(int position) {
        if (entity.isArabic()) {
            return getArabicViewType(position);
        }
        int viewType = 0;
        if (position == 0) return viewType;
        int nextSectionIndex = 1;
        for (int index = 0; index < entity.getSectionsCount(); index++) {
            int sectionSize = entity.getSectionRows(index);
            if (position == nextSectionIndex) return 1;
            nextSectionIndex += sectionSize + 1;
        }

        if (entity.isJapanese()) {
            viewType = 3;
        } else {
            viewType = 2;
        }

        return viewType;
    }

    /**
     * Dispatches on the holder's class, then maps the position back to a section and row by
     * repeating the offset walk of getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Every header part's visibility is derived from entity flags. Listeners are set again
            // on each bind, so a recycled header keeps reporting this entity's values.
            headerHolder.formsContainer.setVisibility(entity.isHeaderFormsAvailable() ? View.VISIBLE : View.GONE);
            headerHolder.transliterationCheckBox.setVisibility(entity.isTransliterationAvailable() ? View.VISIBLE : View.GONE);
            headerHolder.transliterationCheckBox.setChecked(entity.isTransliterated());
            headerHolder.originalVerbTransliteration.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
            headerHolder.originalVerb.setText(entity.getOriginalWord());
            headerHolder.originalVerbTransliteration.setText(entity.getOriginalWordTransliteration());
            headerHolder.auxiliaryForm.setText(entity.getAuxiliaryForm());
            headerHolder.otherForm.setText(entity.getOtherForms());
            ConjugationHeaderItem firstForm = entity.getFirstForm();
            headerHolder.firstFormLabel.setText(firstForm.getLabel());
            // Displayed values go through StringUtils.splitAndGetFirst, while the long-click and
            // touch handlers use the full getValue().
            headerHolder.firstFormValue.setText(StringUtils.splitAndGetFirst(firstForm.getValue()));
            headerHolder.firstFormTransliteration.setText(StringUtils.splitAndGetFirst(firstForm.getTransliteration()));
            headerHolder.firstFormTransliteration.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
            ConjugationHeaderItem secondForm = entity.getSecondForm();
            headerHolder.secondFormLabel.setText(secondForm.getLabel());
            headerHolder.secondFormValue.setText(StringUtils.splitAndGetFirst(secondForm.getValue()));
            headerHolder.secondFormTransliteration.setText(StringUtils.splitAndGetFirst(secondForm.getTransliteration()));
            headerHolder.secondFormTransliteration.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
            ConjugationHeaderItem thirdForm = entity.getThirdForm();
            headerHolder.thirdFormLabel.setText(thirdForm.getLabel());
            headerHolder.thirdFormValue.setText(StringUtils.splitAndGetFirst(thirdForm.getValue()));
            headerHolder.thirdFormTransliteration.setText(StringUtils.splitAndGetFirst(thirdForm.getTransliteration()));
            headerHolder.thirdFormTransliteration.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
            headerHolder.expandIcon.setVisibility(entity.isMoreAvailable() ? View.VISIBLE : View.GONE);
            // The icon shows the action on offer: expand while collapsed, collapse while expanded.
            headerHolder.expandIcon.setImageResource(!entity.isExpanded() ? R.drawable.icon_conjugation_expand : R.drawable.icon_conjugation_collapse);
            // Auxiliary and other forms show only while expanded and only when non-null and
            // non-empty.
            headerHolder.auxiliaryFormContainer.setVisibility(entity.isExpanded() && entity.getAuxiliaryForm() != null && !entity.getAuxiliaryForm().isEmpty() ? View.VISIBLE : View.GONE);
            headerHolder.otherFormContainer.setVisibility(entity.isExpanded() && entity.getOtherForms() != null && !entity.getOtherForms().isEmpty() ? View.VISIBLE : View.GONE);
            headerHolder.expandIcon.setOnClickListener(this::onExpandClicked);
            // Forwards to onTransliterateToggled, which reports entity.isTransliterated() rather
            // than the box's isChecked.
            headerHolder.transliterationCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTransliterateToggled(buttonView, isChecked));
            headerHolder.voiceIcon.setOnClickListener(this::onSpeakClicked);
            headerHolder.originalVerb.setOnLongClickListener(this::onOriginalWordLongClick);
            headerHolder.auxiliaryFormContainer.setOnClickListener(this::onAuxiliaryFormClicked);
            headerHolder.otherFormContainer.setOnClickListener(this::onOtherFormClicked);
            headerHolder.firstFormValue.setOnLongClickListener(this::onFirstFormLongClick);
            headerHolder.secondFormValue.setOnLongClickListener(this::onSecondFormLongClick);
            headerHolder.thirdFormValue.setOnLongClickListener(this::onThirdFormLongClick);
            headerHolder.firstFormValue.setOnTouchListener(this::onFirstFormTouch);
            headerHolder.secondFormValue.setOnTouchListener(this::onSecondFormTouch);
            headerHolder.thirdFormValue.setOnTouchListener(this::onThirdFormTouch);
        } else if (holder instanceof SectionViewHolder) {
            // Arabic titles sit at odd positions, and (position - 1) / 2 gives the section:
            // position 3 maps to section 1.
            if (entity.isArabic()) {
                if (position % 2 == 1) {
                    int sectionIndex = (position - 1) / 2;
                    String sectionName = entity.getArabicSections().get(sectionIndex).getName();
                    String translation = entity.getArabicSections().get(sectionIndex).getTranslation();
                    ((SectionViewHolder) holder).sectionText.setText(sectionName);
                    ((SectionViewHolder) holder).sectionTranslation.setText(translation);
                }
            } else {
                // Walks the sections until the position hits a title. Names come from the Japanese
                // or the plain section list, indexed in step with getSectionRows.
                int nextSectionIndex = 1;
                for (int index = 0; index < entity.getSectionsCount(); index++) {
                    int sectionSize = (entity.getSectionRows(index) + 1);
                    String sectionName = "";
                    if (entity.isJapanese()) {
                        sectionName = entity.getJapaneseSections().get(index).getName();
                    } else {
                        sectionName = entity.getSections().get(index).getName();
                    }
                    if (position == nextSectionIndex) {
                        ((SectionViewHolder) holder).sectionText.setText(sectionName);
                        break;
                    }
                    nextSectionIndex += sectionSize;
                }
            }
        } else if (holder instanceof RowViewHolder) {
            // A section's rows occupy the positions strictly between its title and the next title.
            // With titles at 1 and 4, position 5 gives row 5 - 4 - 1 = 0 of the second section.
            int nextSectionIndex = 1;
            for (int index = 0; index < entity.getSectionsCount(); index++) {
                ConjugationSectionViewEntity<ConjugationsRow> section = entity.getSections().get(index);
                int rowAmount = section.getRows().size();
                int sectionSize = (rowAmount + 1);
                if (position > nextSectionIndex && position < nextSectionIndex + sectionSize) {
                    RowViewHolder rowHolder = (RowViewHolder) holder;
                    ConjugationsRow row = section.getRows().get(position-nextSectionIndex-1);
                    rowHolder.firstForm.setText(row.getFirstConjugation().getForm());
                    // A null second conjugation shows empty text for both its form and its
                    // transliteration.
                    rowHolder.secondForm.setText(row.getSecondConjugation() != null? row.getSecondConjugation().getForm() : "");
                    rowHolder.firstTransliteration.setText(row.getFirstConjugation().getTransliteration());
                    rowHolder.secondTransliteration.setText(row.getSecondConjugation() != null? row.getSecondConjugation().getTransliteration() : "");
                    rowHolder.firstTransliteration.setVisibility(entity.isTransliterated()? View.VISIBLE : View.GONE);
                    rowHolder.secondTransliteration.setVisibility(entity.isTransliterated()? View.VISIBLE : View.GONE);
                    // Each lambda captures its own row, so touches write that row's texts even
                    // after the holder has been rebound elsewhere.
                    rowHolder.firstForm.setOnTouchListener((view, event) -> onFirstRowTouch(row, view, event));
                    rowHolder.secondForm.setOnTouchListener((view, event) -> onSecondRowTouch(row, view, event));
                    break;
                }
                nextSectionIndex += sectionSize;
            }
        } else if (holder instanceof JapaneseRowViewHolder) {
            // Finds the Japanese section whose title-and-rows range contains the position, using
            // the same bounds as plain rows.
            int nextSectionIndex = 1;
            for (int index = 0; index < entity.getSectionsCount(); index++) {
                ConjugationSectionViewEntity<ConjugationsJapaneseRow> section = entity.getJapaneseSections().get(index);
                int rowAmount = section.getRows().size();
                int sectionSize = (rowAmount + 1);
                if (position > nextSectionIndex && position < nextSectionIndex + sectionSize) {
                    ConjugationsJapaneseRow row = section.getRows().get(0);
                    JapaneseRowViewHolder rowHolder = (JapaneseRowViewHolder) holder;
                    rowHolder.positivePlainValue.setText(row.getPositivePlain());
                    rowHolder.positivePlainRomaji.setText(row.getPositivePlainRomaji());
                    rowHolder.positivePoliteValue.setText(row.getPositivePolite());
                    rowHolder.positivePoliteRomaji.setText(row.getPositivePoliteRomaji());
                    rowHolder.negativePlainValue.setText(row.getNegativePlain());
                    rowHolder.negativePlainRomaji.setText(row.getNegativePlainRomaji());
                    rowHolder.negativePoliteValue.setText(row.getNegativePolite());
                    rowHolder.negativePoliteRomaji.setText(row.getNegativePoliteRomaji());
                    rowHolder.positivePlainContainer.setOnTouchListener((view, event) -> onPositivePlainTouch(row, view, event));
                    rowHolder.positivePoliteContainer.setOnTouchListener((view, event) -> onPositivePoliteTouch(row, view, event));
                    rowHolder.negativePlainContainer.setOnTouchListener((view, event) -> onNegativePlainTouch(row, view, event));
                    rowHolder.negativePoliteContainer.setOnTouchListener((view, event) -> onNegativePoliteTouch(row, view, event));
                    rowHolder.positivePlainContainer.setOnLongClickListener((view) -> onPositivePlainLongClick(row, view));
                    rowHolder.positivePoliteContainer.setOnLongClickListener((view) -> onPositivePoliteLongClick(row, view));
                    rowHolder.negativePlainContainer.setOnLongClickListener((view) -> onNegativePlainLongClick(row, view));
                    rowHolder.negativePoliteContainer.setOnLongClickListener((view) -> onNegativePoliteLongClick(row, view));
                    // When both polite forms equal "—", the labels and polite cells are hidden and
                    // only the plain positive and negative values remain. Otherwise all four
                    // labelled cells show. Romaji visibility follows the transliteration flag in
                    // both cases.
                    if (row.getPositivePolite().equals("—") && row.getNegativePolite().equals("—")) {
                        rowHolder.positivePlainLabel.setVisibility(View.GONE);
                        rowHolder.positivePlainValue.setVisibility(View.VISIBLE);
                        rowHolder.positivePlainRomaji.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
                        rowHolder.negativePlainLabel.setVisibility(View.GONE);
                        rowHolder.positivePoliteValue.setVisibility(View.GONE);
                        rowHolder.positivePoliteRomaji.setVisibility(View.GONE);
                        rowHolder.positivePoliteLabel.setVisibility(View.GONE);
                        rowHolder.negativePlainValue.setVisibility(View.VISIBLE);
                        rowHolder.negativePlainRomaji.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
                        rowHolder.negativePoliteLabel.setVisibility(View.GONE);
                        rowHolder.negativePoliteValue.setVisibility(View.GONE);
                        rowHolder.negativePoliteRomaji.setVisibility(View.GONE);
                    } else {
                        rowHolder.positivePlainLabel.setVisibility(View.VISIBLE);
                        rowHolder.positivePlainValue.setVisibility(View.VISIBLE);
                        rowHolder.positivePlainRomaji.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
                        rowHolder.negativePlainLabel.setVisibility(View.VISIBLE);
                        rowHolder.positivePoliteValue.setVisibility(View.VISIBLE);
                        rowHolder.positivePoliteRomaji.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
                        rowHolder.positivePoliteLabel.setVisibility(View.VISIBLE);
                        rowHolder.negativePlainValue.setVisibility(View.VISIBLE);
                        rowHolder.negativePlainRomaji.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
                        rowHolder.negativePoliteLabel.setVisibility(View.VISIBLE);
                        rowHolder.negativePoliteValue.setVisibility(View.VISIBLE);
                        rowHolder.negativePoliteRomaji.setVisibility(entity.isTransliterated() ? View.VISIBLE : View.GONE);
                    }
                    break;
                }
                nextSectionIndex += sectionSize;
            }
        } else if (holder instanceof ArabicRowViewHolder) {
            // Arabic rows sit at even positions: position 4 gives rowIndex 2 and section 1,
            // matching its title at position 3. The showArabic argument is true only when the
            // entity language equals "ar".
            int rowIndex = position / 2;
            ArabicRowViewHolder rowHolder = (ArabicRowViewHolder) holder;
            ConjugationSectionViewEntity<ConjugationsArabicRow> section = entity.getArabicSections().get(rowIndex - 1);
            rowHolder.bindItems(section.getRows().get(0).getItems(), entity.isTransliterated(), entity.getLanguage().equals("ar"));
        }
    }

    /**
     * Fixed alternation for the Arabic layout: 0 is the header, odd positions are titles (1), and
     * even positions above 0 are Arabic rows (4).
     */
    public final int getArabicViewType(int position) {
        int viewType = 0;
        if (position == 0) return viewType;
        if (position % 2 == 1) return 1;
        return 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type produced by getItemViewType or getArabicViewType maps to one layout and
        // holder. Any other value throws instead of returning a holder.
        switch (viewType) {
            case 0: {
                View item = inflater.inflate(R.layout.item_conjugation_header, parent, false);
                return new HeaderViewHolder(item);
            }
            case 1: {
                View item = inflater.inflate(R.layout.item_conjugation_section, parent, false);
                return new SectionViewHolder(item);
            }
            case 2: {
                View item = inflater.inflate(R.layout.item_conjugation_row, parent, false);
                return new RowViewHolder(item);
            }
            case 3: {
                View item = inflater.inflate(R.layout.recycler_conjugation_japanese_row, parent, false);
                return new JapaneseRowViewHolder(item);
            }
            case 4: {
                View item = inflater.inflate(R.layout.recycler_conjugation_arabic_row, parent, false);
                return new ArabicRowViewHolder(item);
            }

            default: {
                throw new IllegalArgumentException("Unexpected view type: " + viewType);
            }
        }
    }

    /**
     * Header and row handlers read the field when an event happens; Arabic item views get it when
     * bindItems builds them.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the expanded state as it stands before the click; changing it is left to the
     * listener.
     */
    private void onExpandClicked(View view) {
        if (listener != null) {
            listener.onExpandClick(entity.isExpanded());
        }
    }

    private void onSpeakClicked(View view) {
        if (listener != null) {
            listener.onSpeak(entity.getOriginalWord());
        }
    }

    /**
     * isChecked is not used; the listener receives the entity's current transliteration flag.
     */
    private void onTransliterateToggled(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onTransliterateClick(entity.isTransliterated());
        }
    }

    /**
     * The auxiliary form text is handed over as the next verb to conjugate.
     */
    private void onAuxiliaryFormClicked(View view) {
        if (listener != null) {
            listener.onNewConjugationClicked(entity.getAuxiliaryForm());
        }
    }

    /**
     * The other-forms text is handed over unchanged as the next verb to conjugate.
     */
    private void onOtherFormClicked(View view) {
        if (listener != null) {
            listener.onNewConjugationClicked(entity.getOtherForms());
        }
    }

    /**
     * Returning false leaves the long click unconsumed by this handler.
     */
    private boolean onOriginalWordLongClick(View view) {
        if (listener != null) {
            listener.onCopy(entity.getOriginalWord());
        }
        return false;
    }

    /**
     * Copies the full form value, not the first part shown on screen.
     */
    private boolean onFirstFormLongClick(View view) {
        if (listener != null) {
            listener.onCopy(entity.getFirstForm().getValue());
        }
        return false;
    }

    private boolean onSecondFormLongClick(View view) {
        if (listener != null) {
            listener.onCopy(entity.getSecondForm().getValue());
        }
        return false;
    }

    private boolean onThirdFormLongClick(View view) {
        if (listener != null) {
            listener.onCopy(entity.getThirdForm().getValue());
        }
        return false;
    }

    /**
     * The Japanese long clicks copy the form from the row captured at bind time.
     */
    private boolean onPositivePlainLongClick(ConjugationsJapaneseRow row, View view) {
        if (listener != null) {
            listener.onCopy(row.getPositivePlain());
        }
        return false;
    }

    private boolean onPositivePoliteLongClick(ConjugationsJapaneseRow row, View view) {
        if (listener != null) {
            listener.onCopy(row.getPositivePolite());
        }
        return false;
    }

    private boolean onNegativePlainLongClick(ConjugationsJapaneseRow row, View view) {
        if (listener != null) {
            listener.onCopy(row.getNegativePlain());
        }
        return false;
    }

    private boolean onNegativePoliteLongClick(ConjugationsJapaneseRow row, View view) {
        if (listener != null) {
            listener.onCopy(row.getNegativePolite());
        }
        return false;
    }

    /**
     * Header touches are consumed so the detector alone handles taps, double taps and long
     * presses on the forms.
     */
    private boolean onFirstFormTouch(View view, MotionEvent event) {
        if (entity.getFirstForm() != null) {
            spokenText = entity.getFirstForm().getValue();
            touchedText = entity.getFirstForm().getValue();
        }
        // The fields are written before the detector sees the event. Single-tap and long-press
        // callbacks fire later from the detector's timers and read whatever the fields hold at
        // that moment.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Same as the first form, but for the second header form.
     */
    private boolean onSecondFormTouch(View view, MotionEvent event) {
        if (entity.getSecondForm() != null) {
            touchedText = entity.getSecondForm().getValue();
            spokenText = entity.getSecondForm().getValue();
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Same as the first form, but for the third header form.
     */
    private boolean onThirdFormTouch(View view, MotionEvent event) {
        if (entity.getThirdForm() != null) {
            touchedText = entity.getThirdForm().getValue();
            spokenText = entity.getThirdForm().getValue();
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Double tap and long press use the conjugation's verb, while single tap speaks its displayed
     * form.
     */
    private boolean onFirstRowTouch(ConjugationsRow row, View view, MotionEvent event) {
        if (row.getFirstConjugation() != null) {
            touchedText = row.getFirstConjugation().getVerb();
            spokenText = row.getFirstConjugation().getForm().toString();
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean onSecondRowTouch(ConjugationsRow row, View view, MotionEvent event) {
        if (row.getSecondConjugation() != null) {
            touchedText = row.getSecondConjugation().getVerb();
            spokenText = row.getSecondConjugation().getForm().toString();
        } else {
            touchedText = "";
            spokenText = "";
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Japanese cells use the same text for speak, search and copy.
     */
    private boolean onPositivePlainTouch(ConjugationsJapaneseRow row, View view, MotionEvent event) {
        touchedText = row.getPositivePlain();
        spokenText = row.getPositivePlain();
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean onPositivePoliteTouch(ConjugationsJapaneseRow row, View view, MotionEvent event) {
        touchedText = row.getPositivePolite();
        spokenText = row.getPositivePolite();
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean onNegativePlainTouch(ConjugationsJapaneseRow row, View view, MotionEvent event) {
        touchedText = row.getNegativePlain();
        spokenText = row.getNegativePlain();
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean onNegativePoliteTouch(ConjugationsJapaneseRow row, View view, MotionEvent event) {
        touchedText = row.getNegativePolite();
        spokenText = row.getNegativePolite();
        gestureDetector.onTouchEvent(event);
        return true;
    }
    /**
     * Turns gestures on any form view into listener calls using the shared text fields.
     * onSingleTapConfirmed only fires once a second tap has been ruled out, so a double tap
     * searches without also speaking.
     */
    public class GestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null && !spokenText.isEmpty()) {
                listener.onSpeak(spokenText);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // onDoubleTapEvent receives the down, move and up events of the second tap. Acting
            // only on ACTION_UP makes the search fire once per double tap.
            if (MotionEvent.ACTION_UP == e.getAction() && listener != null && !touchedText.isEmpty()) {
                listener.onSearchResult(touchedText);
            }
            return true;
        }

        /**
         * The remaining callbacks are not used; the touch handlers return true whatever the
         * detector returns.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /**
         * Copies touchedText, which for plain rows is the verb rather than the shown form.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (listener != null && !touchedText.isEmpty()) {
                listener.onCopy(touchedText);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

    }
}
