/*
 * Feeds a RecyclerView with a verb's conjugation table. Position 0 is a header built from the
 * shared AdapterObject, and every later position reads one entry of items, which holds up to two
 * conjugations drawn side by side. onCreateViewHolder picks a header or row layout from the type
 * that getItemViewType returns, and onBindViewHolder then fills it in. Rows are built element by
 * element: each inner element becomes its own TextView, coloured through getAtomColor by its atom
 * type, with a matching transliterated line when showTransliteration is set. Header taps and
 * checkbox changes go out through ActionListener, while callers push new state in through
 * updateList and setShowTransliteration.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.ConjugationActivity;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorBase;

import java.util.List;

/**
 * Custom RecyclerView Adapter class for conjugations.
 */
public class ConjugatorAdapter extends BaseConjugatorAdapter<RecyclerView.ViewHolder> {

    /**
     * View type returned only for position 0; onCreateViewHolder treats any type other than
     * TYPE_ITEM as a header.
     */
    private static final int TYPE_HEADER = 0;
    /**
     * View type for every position after 0; each such position is bound from items.get(position).
     */
    private static final int TYPE_ITEM = 1;
    /**
     * Used for colour lookups while binding and as the clipboard context in the long-press
     * handlers.
     */
    public Context context;
    /**
     * Inflates both holder layouts and every per-element TextView created while binding rows.
     */
    public final LayoutInflater inflater;
    /**
     * Counted in full by getItemCount, so index 0 stands for the header and is never read as a
     * row; with 5 entries the list shows a header plus rows for positions 1 to 4.
     */
    public List<ConjugationActivity.ConjugObjForAdatpter> items;
    /**
     * An object holding data that needs to be displayed in the adapter.
     */
    public final ConjugationActivity.AdapterObject adapterObject;
    /**
     * Fixed at construction; when false, the header hides its expand button and registers no click
     * handler on it.
     */
    public final boolean showExpandButton;
    /**
     * Receives header events; the click and checkbox handlers call it directly, so it has to be
     * set before a header with these views is used.
     */
    public ActionListener listener;
    /**
     * Expand state used only for headers that have neither an auxiliary nor an other form; it
     * starts false and flips on each expand tap in that case.
     */
    public boolean expanded;
    /**
     * Read only while binding rows, so a change made through setShowTransliteration shows up only
     * on rows that are bound again.
     */
    public boolean showTransliteration;

    /**
     * The Constructor.
     *
     * @param context the context in which the adapter was created.
     * @param inflater the inflater to create views.
     * @param items the list of conjugations to display.
     * @param adapterObject the common data list containing information related to the conjugations.
     * @param recyclerView the recyclerView in which is displaying.
     * @param showExpandButton if the recyclerView need to display the expand button (in the header).
     * @param listener ActionListerner to get notifications on users' interactions.
     */
    public ConjugatorAdapter(Context context, LayoutInflater inflater, List<ConjugationActivity.ConjugObjForAdatpter> items, ConjugationActivity.AdapterObject adapterObject, RecyclerView recyclerView, boolean showExpandButton, ActionListener listener){
        // Stores the collaborators; expanded and showTransliteration keep their default false
        // until changed.
        this.context = context;
        this.inflater = inflater;
        this.items = items;
        this.adapterObject = adapterObject;
        this.listener = listener;
        this.showExpandButton = showExpandButton;
    }

    /**
     * Select correct color for an element, depending on its atom type.
     *
     * @param type the element atom type.
     * @return the selected color.
     */
    public final int getAtomColor(int type)
    {
        // Types 0, 2 and 5 map to KPreVerb, 1 and 4 map to KVerb, and 3 or any other value falls
        // through to KPronoun. For example, type 4 gives KVerb and type 7 gives KPronoun.
        switch (type)
        {
            case 0:
            case 2:
            case 5:
                return context.getResources().getColor(R.color.KPreVerb);
            case 1:
            case 4:
                return context.getResources().getColor(R.color.KVerb);
            case 3:
                return context.getResources().getColor(R.color.KPronoun);
            default:
                return context.getResources().getColor(R.color.KPronoun);
        }
    }

    /**
     * Find the primary value in a computed conjugation.
     *
     * @param conjugationObjList the computed conjugations list.
     * @return the primary value found.
     */
    public final String findPrimaryValue(List<BSTConjugatorBase> conjugationObjList)
    {
        // Stays null when no element has atom type 1 or 4, including for an empty list, which is
        // why the long-press handlers check for null before copying.
        String primaryValue = null;
        // Scans the whole list without stopping early, so the last match wins: for atom types [3,
        // 1, 5, 4] the value at index 3 is returned.
        for (int i = 0; i < conjugationObjList.size(); i++)
        {
            if ((conjugationObjList.get(i).getAtomType() == 1) || (conjugationObjList.get(i).getAtomType() == 4))
            {
                primaryValue = conjugationObjList.get(i).getValue();
            }
        }
        return primaryValue;
    }

    @Override
    public int getItemCount() {
        // Includes the header slot, because the header occupies index 0 of items rather than being
        // an extra row.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header, whatever items contains.
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Single place that defines the header position, used by getItemViewType.
     */
    public final boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvh, int position) {
        // Row holders take this branch; any other holder is cast to HeaderViewHolder further
        // below.
        if (rvh instanceof ViewHolderItem)
        {
            // Keeps RecyclerView from putting this holder into its recycled pool, so its
            // dynamically added element views are not handed to another position.
            rvh.setIsRecyclable(false);
            // Position indexes items directly; position 0 never reaches this point because it is
            // bound as the header.
            ConjugationActivity.ConjugObjForAdatpter currDistribution = items.get(position);
            ConjugationActivity.ConjugationObj firstConjObj = currDistribution.getConjugationObj1();
            ConjugationActivity.ConjugationObj secondConjObj = currDistribution.getConjugationObj2();
            ViewHolderItem viewHolderItem = null;
            if ((rvh instanceof ViewHolderItem)) {
                viewHolderItem = (ViewHolderItem) rvh;
                // Clearing all four containers first means a repeated bind of the same holder, for
                // example after updateList, rebuilds the elements instead of appending a second
                // copy.
                viewHolderItem.getFirstContainer().removeAllViews();
                viewHolderItem.getSecondContainer().removeAllViews();
                viewHolderItem.getFirstTranslitContainer().removeAllViews();
                viewHolderItem.getSecondTranslitContainer().removeAllViews();
            }
            // A null first conjugation leaves the left column empty.
            if (firstConjObj != null)
            {
                // A list whose first value is "-" marks a column with nothing to show, so no views
                // are added; an empty list also adds nothing, because the loop below does not run.
                if ((firstConjObj.getConjInnerList().size() > 0) && (firstConjObj.getConjInnerList().get(0).getValue().equals("-")))
                {

                }
                else
                {
                    // Creates one TextView per inner element and adds them in list order to the
                    // left container, so the elements read as one phrase from left to right.
                    for (int i = 0; i < firstConjObj.getConjInnerList().size(); i++)
                    {
                        // Inflated with no parent, so the view starts without container layout
                        // params; they are set explicitly further down.
                        final TextView tv = (TextView)inflater.inflate(R.layout.item_text_link, null);
                        tv.setMovementMethod(LongClickLinkMovementMethod.getInstance());
                        tv.setSingleLine();
                        // Gravity value 3 is Gravity.LEFT.
                        tv.setGravity(3);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setText(firstConjObj.getConjInnerList().get(i).getValue());
                        // An element is highlighted only when its value equals the initial search
                        // and the AdapterObject reports the word as different; it is then drawn
                        // white on a KVerb background. In all other cases it keeps its atom colour
                        // like every other element.
                        if (firstConjObj.getConjInnerList().get(i).getValue().equals(adapterObject.getInitialSearch()))
                        {
                            if (adapterObject.isWordIsDifferent())
                            {
                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                tv.setBackgroundColor(context.getResources().getColor(R.color.KVerb));
                            }
                            else
                            {
                                tv.setTextColor(getAtomColor(firstConjObj.getConjInnerList().get(i).getAtomType()));
                            }
                        }
                        else
                        {
                            tv.setTextColor(getAtomColor(firstConjObj.getConjInnerList().get(i).getAtomType()));
                        }
                        // Arabic is drawn at 18 instead of 16 (scaled pixels, the unit
                        // setTextSize(float) uses); transliterations stay at 16 for every
                        // language.
                        if (adapterObject.getLanguageCode().toLowerCase().equals("ar"))
                        {
                            tv.setTextSize(18.0F);
                        }
                        else
                        {
                            tv.setTextSize(16.0F);
                        }

                        // -2 is WRAP_CONTENT for both width and height.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        // Margins are in pixels. Normally every side is 10, so neighbouring
                        // elements sit 20 apart. When an element has no space after it, its right
                        // margin of -5 eats into the next element's left margin of 10, leaving 5.
                        if (!firstConjObj.getConjInnerList().get(i).isSpaceAfter()) {
                            params.setMargins(10, 10, -5, 10);
                        } else {
                            params.setMargins(10, 10, 10, 10);
                        }
                        tv.setLayoutParams(params);
                        // The same kind of listener is attached to the whole left container once
                        // per element; each one reads this conjugation's full list, so whichever
                        // is registered last behaves the same: a long press copies the primary
                        // verb value.
                        viewHolderItem.getFirstContainer().setOnLongClickListener(new View.OnLongClickListener()
                        {
                            public boolean onLongClick(View v)
                            {
                                String selectedValues = findPrimaryValue(firstConjObj.getConjInnerList());
                                if (selectedValues != null)
                                {
                                    SynUtils.copyToClipboard(context, selectedValues);
                                }
                                // Returning true consumes the long press even when nothing was
                                // copied.
                                return true;
                            }
                        });
                        viewHolderItem.getFirstContainer().addView(tv);
                        // Visibility is switched inside the loop, so a column that adds no
                        // elements keeps whatever visibility its transliteration container already
                        // had.
                        if (this.showTransliteration)
                        {
                            viewHolderItem.getFirstTranslitContainer().setVisibility(View.VISIBLE);
                            // Mirrors the main TextView element by element, showing
                            // getTransliteratedForm in the same atom colour and with the same
                            // params instance, so both lines get identical margins.
                            TextView tvTransliteration = (TextView)inflater.inflate(R.layout.item_text_link, null);
                            tvTransliteration.setSingleLine();
                            tvTransliteration.setGravity(3);
                            tvTransliteration.setEllipsize(TextUtils.TruncateAt.END);
                            tvTransliteration.setText(firstConjObj.getConjInnerList().get(i).getTransliteratedForm());
                            tvTransliteration.setTextColor(getAtomColor(firstConjObj.getConjInnerList().get(i).getAtomType()));
                            tvTransliteration.setTextSize(16.0F);
                            tvTransliteration.setLayoutParams(params);
                            viewHolderItem.getFirstTranslitContainer().addView(tvTransliteration);
                        }
                        else
                        {
                            viewHolderItem.getFirstTranslitContainer().setVisibility(View.GONE);
                        }
                    }
                }
            }
            // The right column follows exactly the same rules as the left one, using the second
            // conjugation and the second pair of containers.
            if (secondConjObj != null)
            {
                // A leading "-" or an empty list leaves the right column without element views.
                if ((secondConjObj.getConjInnerList().size() > 0) && (secondConjObj.getConjInnerList().get(0).getValue().equals("-")))
                {

                }
                else {
                    for (int i = 0; i < secondConjObj.getConjInnerList().size(); i++)
                    {
                        final TextView tv = (TextView)inflater.inflate(R.layout.item_text_link, null);
                        tv.setMovementMethod(LongClickLinkMovementMethod.getInstance());
                        tv.setSingleLine();
                        tv.setGravity(3);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setText(secondConjObj.getConjInnerList().get(i).getValue());
                        // Same highlight rule as the left column: white on KVerb only for the
                        // searched value when the word is reported as different.
                        if (secondConjObj.getConjInnerList().get(i).getValue().equals(adapterObject.getInitialSearch()))
                        {
                            if (adapterObject.isWordIsDifferent())
                            {
                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                tv.setBackgroundColor(context.getResources().getColor(R.color.KVerb));
                            }
                            else
                            {
                                tv.setTextColor(getAtomColor(secondConjObj.getConjInnerList().get(i).getAtomType()));
                            }
                        }
                        else
                        {
                            tv.setTextColor(getAtomColor(secondConjObj.getConjInnerList().get(i).getAtomType()));
                        }
                        if (adapterObject.getLanguageCode().toLowerCase().equals("ar"))
                        {
                            tv.setTextSize(18.0F);
                        }
                        else
                        {
                            tv.setTextSize(16.0F);
                        }
                        // Same margin scheme as the left column: 20 px between elements that have
                        // a space after them, 5 px between those that do not.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        if (!secondConjObj.getConjInnerList().get(i).isSpaceAfter()) {
                            params.setMargins(10, 10, -5, 10);
                        } else {
                            params.setMargins(10, 10, 10, 10);
                        }
                        tv.setLayoutParams(params);
                        // A long press anywhere on the right container copies the last type-1 or
                        // type-4 value of the second conjugation, if there is one.
                        viewHolderItem.getSecondContainer().setOnLongClickListener(new View.OnLongClickListener()
                        {
                            public boolean onLongClick(View v)
                            {
                                String selectedValues = findPrimaryValue(secondConjObj.getConjInnerList());
                                if (selectedValues != null)
                                {
                                    SynUtils.copyToClipboard(context, selectedValues);
                                }
                                return true;
                            }
                        });
                        viewHolderItem.getSecondContainer().addView(tv);
                        // Each transliterated element reuses the params of its main element so the
                        // two lines line up.
                        if (this.showTransliteration)
                        {
                            viewHolderItem.getSecondTranslitContainer().setVisibility(View.VISIBLE);
                            TextView tvTransliteration = (TextView)inflater.inflate(R.layout.item_text_link, null);
                            tvTransliteration.setSingleLine();
                            tvTransliteration.setGravity(3);
                            tvTransliteration.setEllipsize(TextUtils.TruncateAt.END);
                            tvTransliteration.setText(secondConjObj.getConjInnerList().get(i).getTransliteratedForm());
                            tvTransliteration.setTextColor(getAtomColor(secondConjObj.getConjInnerList().get(i).getAtomType()));
                            tvTransliteration.setTextSize(16.0F);
                            tvTransliteration.setLayoutParams(params);
                            viewHolderItem.getSecondTranslitContainer().addView(tvTransliteration);
                        }
                        else
                        {
                            viewHolderItem.getSecondTranslitContainer().setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        else
        {
            // Any holder that is not a ViewHolderItem is treated as the header; onCreateViewHolder
            // creates only these two kinds.
            HeaderViewHolder viewHolderHeader = (HeaderViewHolder)rvh;

            // Header content comes entirely from adapterObject, never from items.
            viewHolderHeader.verbText.setText(adapterObject.getVerb());
            viewHolderHeader.verbTranslitText.setText(adapterObject.getVerbTranslit());

            // The language code is compared in lower case. Each recognised code sets its own label
            // texts and fills the three values from the first, second and third tense; any other
            // code leaves labels and values untouched by this method.
            if (this.adapterObject.getLanguageCode().toLowerCase().equals("it"))
            {
                viewHolderHeader.infinitiveLabel.setText("Infinito");
                viewHolderHeader.gerundLabel.setText("Gerundio");
                viewHolderHeader.pastParticipleLabel.setText("Participio Passato");
                viewHolderHeader.infinitiveValue.setText(this.adapterObject.getFirstTense());
                viewHolderHeader.gerundValue.setText(this.adapterObject.getSecondTense());
                viewHolderHeader.pastParticipleValue.setText(this.adapterObject.getThirdTense());
            }
            else
            {
                if (this.adapterObject.getLanguageCode().toLowerCase().equals("pt"))
                {
                    viewHolderHeader.infinitiveLabel.setText("Infinitivo");
                    viewHolderHeader.gerundLabel.setText("Gerúndio");
                    viewHolderHeader.pastParticipleLabel.setText("Particípio");
                    viewHolderHeader.infinitiveValue.setText(this.adapterObject.getFirstTense());
                    viewHolderHeader.gerundValue.setText(this.adapterObject.getSecondTense());
                    viewHolderHeader.pastParticipleValue.setText(this.adapterObject.getThirdTense());
                }
                else
                {
                    if (this.adapterObject.getLanguageCode().toLowerCase().equals("en"))
                    {
                        viewHolderHeader.infinitiveLabel.setText("Infinitive");
                        viewHolderHeader.gerundLabel.setText("Preterite");
                        viewHolderHeader.pastParticipleLabel.setText("Past participle");
                        // English values are trimmed, as are Arabic and Japanese ones; the other
                        // languages show the tense strings as delivered.
                        viewHolderHeader.infinitiveValue.setText(this.adapterObject.getFirstTense().trim());
                        viewHolderHeader.gerundValue.setText(this.adapterObject.getSecondTense().trim());
                        viewHolderHeader.pastParticipleValue.setText(this.adapterObject.getThirdTense().trim());
                    }
                    else
                    {
                        if (this.adapterObject.getLanguageCode().toLowerCase().equals("ar"))
                        {
                            // Arabic also fills the three transliteration values and shows the
                            // transliteration checkbox.
                            viewHolderHeader.infinitiveLabel.setText("Active Past");
                            viewHolderHeader.gerundLabel.setText("Active Present");
                            viewHolderHeader.pastParticipleLabel.setText("Imperative");
                            viewHolderHeader.infinitiveValue.setText(this.adapterObject.getFirstTense().trim());
                            viewHolderHeader.gerundValue.setText(this.adapterObject.getSecondTense().trim());
                            viewHolderHeader.pastParticipleValue.setText(this.adapterObject.getThirdTense().trim());
                            viewHolderHeader.infinitiveTranslitValue.setText(this.adapterObject.getFirstTenseTranslit().trim());
                            viewHolderHeader.gerundTranslitValue.setText(this.adapterObject.getSecondTenseTranslit().trim());
                            viewHolderHeader.pastParticipleTranslitValue.setText(this.adapterObject.getThirdTenseTranslit().trim());

                            viewHolderHeader.transliterationCheckBox.setVisibility(View.VISIBLE);
                            // Only forwards the checked state to the listener; the adapter's own
                            // showTransliteration changes only through setShowTransliteration.
                            viewHolderHeader.transliterationCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> listener.onTransliterationPressed(checked));

                        }
                        else
                        {
                            if (this.adapterObject.getLanguageCode().toLowerCase().equals("de"))
                            {
                                // German sets its labels and untrimmed values, with no
                                // transliteration.
                                viewHolderHeader.infinitiveLabel.setText("Infinitiv");
                                viewHolderHeader.gerundLabel.setText("Partizip Präsens");
                                viewHolderHeader.pastParticipleLabel.setText("Partizip Perfekt");
                                viewHolderHeader.infinitiveValue.setText(this.adapterObject.getFirstTense());
                                viewHolderHeader.gerundValue.setText(this.adapterObject.getSecondTense());
                                viewHolderHeader.pastParticipleValue.setText(this.adapterObject.getThirdTense());
                            }
                            else
                            {
                                if (this.adapterObject.getLanguageCode().toLowerCase().equals("ru"))
                                {
                                    // Russian sets no labels or form values here; it only shows
                                    // the transliteration checkbox and forwards its changes.
                                    viewHolderHeader.transliterationCheckBox.setVisibility(View.VISIBLE);
                                    viewHolderHeader.transliterationCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> listener.onTransliterationPressed(checked));
                                }
                                else
                                {
                                    if (this.adapterObject.getLanguageCode().toLowerCase().equals("ja"))
                                    {
                                        // Japanese behaves like Arabic: its own labels, trimmed
                                        // forms and transliterations, plus the checkbox.
                                        viewHolderHeader.infinitiveLabel.setText("Present");
                                        viewHolderHeader.gerundLabel.setText("Te Form");
                                        viewHolderHeader.pastParticipleLabel.setText("Negative");
                                        viewHolderHeader.infinitiveValue.setText(this.adapterObject.getFirstTense().trim());
                                        viewHolderHeader.gerundValue.setText(this.adapterObject.getSecondTense().trim());
                                        viewHolderHeader.pastParticipleValue.setText(this.adapterObject.getThirdTense().trim());
                                        viewHolderHeader.infinitiveTranslitValue.setText(this.adapterObject.getFirstTenseTranslit().trim());
                                        viewHolderHeader.gerundTranslitValue.setText(this.adapterObject.getSecondTenseTranslit().trim());
                                        viewHolderHeader.pastParticipleTranslitValue.setText(this.adapterObject.getThirdTenseTranslit().trim());

                                        viewHolderHeader.transliterationCheckBox.setVisibility(View.VISIBLE);
                                        viewHolderHeader.transliterationCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> listener.onTransliterationPressed(checked));
                                    }
                                    else
                                    {
                                        if (this.adapterObject.getLanguageCode().toLowerCase().equals("fr"))
                                        {
                                            // French sets its labels and untrimmed values, with no
                                            // transliteration.
                                            viewHolderHeader.infinitiveLabel.setText("Infinitif");
                                            viewHolderHeader.gerundLabel.setText("Participe Présent");
                                            viewHolderHeader.pastParticipleLabel.setText("Participe Passé");
                                            viewHolderHeader.infinitiveValue.setText(this.adapterObject.getFirstTense());
                                            viewHolderHeader.gerundValue.setText(this.adapterObject.getSecondTense());
                                            viewHolderHeader.pastParticipleValue.setText(this.adapterObject.getThirdTense());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The forms block is hidden only when all three tense strings are empty; one non-empty
            // value is enough to show it, so ("", "", "x") stays visible.
            if ((this.adapterObject.getFirstTense().isEmpty() && this.adapterObject.getSecondTense().isEmpty()) && this.adapterObject.getThirdTense().isEmpty()) {
                viewHolderHeader.formsContainer.setVisibility(View.GONE);
            } else {
                viewHolderHeader.formsContainer.setVisibility(View.VISIBLE);
            }
            // The auxiliary form is shown whatever the language.
            viewHolderHeader.auxiliaryText.setText(this.adapterObject.getAuxiliaryForm());
            // The form passed to the listener is read from adapterObject when the tap happens, not
            // captured at bind time.
            viewHolderHeader.auxiliaryText.setOnClickListener(view -> listener.onNewConjugationClicked(this.adapterObject.getAuxiliaryForm()));
            viewHolderHeader.otherFormText.setText(this.adapterObject.getOtherForm());
            // Same pattern as the auxiliary form: a tap asks the listener for a new conjugation of
            // the other form, read when the tap happens.
            viewHolderHeader.otherFormText.setOnClickListener(
                    new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            listener.onNewConjugationClicked(adapterObject.getOtherForm());
                        }
                    });
            // Decided by the constructor flag alone; the click handler is attached only when the
            // button is shown.
            if (this.showExpandButton)
            {
                viewHolderHeader.expandButton.setVisibility(View.VISIBLE);
                viewHolderHeader.expandButton.setOnClickListener(
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                // When an auxiliary or other form exists, the button toggles
                                // detailsContainer itself and takes the new state from that
                                // container's current visibility; the expanded field is not
                                // touched in this case.
                                if (((adapterObject.getAuxiliaryForm() != null) && !adapterObject.getAuxiliaryForm().isEmpty()) || ((adapterObject.getOtherForm() != null) && !adapterObject.getOtherForm().isEmpty())) {
                                    if (viewHolderHeader.detailsContainer.getVisibility() == View.VISIBLE) {
                                        viewHolderHeader.expandButton.setImageResource(R.drawable.icon_expand);
                                        viewHolderHeader.detailsContainer.setVisibility(View.GONE);
                                        listener.onExpandButtonPressed(false);
                                    } else {
                                        viewHolderHeader.expandButton.setImageResource(R.drawable.icon_collapse);
                                        viewHolderHeader.detailsContainer.setVisibility(View.VISIBLE);
                                        listener.onExpandButtonPressed(true);
                                    }
                                } else {
                                    // Without either form, only the icon and the listener change,
                                    // driven by the adapter-wide expanded field: the first tap,
                                    // starting from false, sets the collapse icon and reports
                                    // true.
                                    if (expanded) {
                                        viewHolderHeader.expandButton.setImageResource(R.drawable.icon_expand);
                                        listener.onExpandButtonPressed(false);
                                    } else {
                                        viewHolderHeader.expandButton.setImageResource(R.drawable.icon_collapse);
                                        listener.onExpandButtonPressed(true);
                                    }
                                    // Flipped after notifying, so the listener received the new
                                    // state computed from the old value.
                                    expanded = !expanded;
                                }
                            }
                        });
            }
            else
            {
                // Hidden headers get no click handler, so expand state never changes for them.
                viewHolderHeader.expandButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        if (viewType == TYPE_ITEM) {
            // Inflated against the parent so the root gets proper layout params, but not attached,
            // because RecyclerView attaches holder views itself.
            View v = inflater.inflate(R.layout.recycler_conjugation_row, parent, false);
            ViewHolderItem vh = new ViewHolderItem(v);
            return vh;
        }
        // Every type other than TYPE_ITEM gets the header layout.
        View v = inflater.inflate(R.layout.recycler_conjugation_row_header, parent, false);
        HeaderViewHolder vh = new HeaderViewHolder(v);
        return vh;
    }

    @Override
    public void setShowTransliteration(boolean showTransliteration) {
        // Does not notify the adapter, so rows already on screen keep their current
        // transliteration state until they are bound again.
        this.showTransliteration = showTransliteration;
    }

    @Override
    public void updateList(List<ConjugationActivity.ConjugObjForAdatpter> list) {
        // Keeps the given list rather than a copy; the new list also has to reserve index 0 for
        // the header, since position 0 is never read as a row.
        items = list;
        // Triggers a full rebind, which rebuilds the header as well as every row.
        notifyDataSetChanged();
    }

    /**
     * Custom ViewHolder class, storing items from a normal (non header) recyclerview's item.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        /**
         * Holds the left column's element views, emptied and refilled on each bind.
         */
        public LinearLayout firstContainer;
        public LinearLayout secondContainer;
        /**
         * Transliteration containers are set to GONE while binding whenever showTransliteration is
         * false.
         */
        public LinearLayout firstTranslitContainer;
        public LinearLayout secondTranslitContainer;

        /**
         * The constructor.
         *
         * @param v the holder's view containing all the items.
         */
        public ViewHolderItem(View v) {
            super(v);
            // The four containers are looked up once per holder, so binding only has to clear and
            // refill them.
            this.firstContainer = ((LinearLayout)v.findViewById(R.id.first_container));
            this.secondContainer = ((LinearLayout)v.findViewById(R.id.second_container));
            this.firstTranslitContainer = ((LinearLayout)v.findViewById(R.id.first_container_transliteration));
            this.secondTranslitContainer = ((LinearLayout)v.findViewById(R.id.second_container_transliteration));
            RelativeLayout conjugRow = (RelativeLayout)v.findViewById(R.id.conjugation_row);
            RelativeLayout.LayoutParams conjugRowParams = new RelativeLayout.LayoutParams(-1, -2);
        }

        /**
         * Get the first (left) container.
         */
        public LinearLayout getFirstContainer()
        {
            return this.firstContainer;
        }

        /**
         * Get the second (right) container.
         */
        public LinearLayout getSecondContainer()
        {
            return this.secondContainer;
        }

        /**
         * Get the first (left) transliteration container.
         */
        public LinearLayout getFirstTranslitContainer()
        {
            return this.firstTranslitContainer;
        }

        /**
         * Get the second (right) transliteration container.
         */
        public LinearLayout getSecondTranslitContainer()
        {
            return this.secondTranslitContainer;
        }
    }

    /**
     * Custom ViewHolder class, storing items from a header item from the recyclerview.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView verbText;
        public TextView verbTranslitText;
        public TextView auxiliaryText;
        public TextView otherFormText;
        public TextView infinitiveLabel;
        public TextView gerundLabel;
        public TextView pastParticipleLabel;
        public TextView infinitiveValue;
        public TextView gerundValue;
        public TextView pastParticipleValue;
        public TextView infinitiveTranslitValue;
        public TextView gerundTranslitValue;
        public TextView pastParticipleTranslitValue;
        /**
         * Its icon switches between icon_expand and icon_collapse on each tap.
         */
        public ImageView expandButton;
        /**
         * Shown or hidden by the expand button only when an auxiliary or other form exists.
         */
        public LinearLayout detailsContainer;
        /**
         * Hidden during binding when all three tense strings are empty.
         */
        public LinearLayout formsContainer;
        public CheckBox transliterationCheckBox;

        /**
         * The constructor.
         *
         * @param v the holder's view containing all the items.
         */
        public HeaderViewHolder(View v) {
            super(v);

            // Every header view is looked up once here; binding then only sets texts, visibility
            // and listeners on these references.
            this.verbText = ((TextView)v.findViewById(R.id.txt_verb));
            this.verbTranslitText = ((TextView)v.findViewById(R.id.txt_verb_translit));
            this.expandButton = ((ImageView)v.findViewById(R.id.iv_conjugator_detalis));
            this.infinitiveLabel = ((TextView)v.findViewById(R.id.txt_infinitive));
            this.infinitiveValue = ((TextView)v.findViewById(R.id.txt_infinitive_verb));
            this.infinitiveTranslitValue = ((TextView)v.findViewById(R.id.txt_infinitive_verb_translit));
            this.gerundLabel = ((TextView)v.findViewById(R.id.txt_gerund));
            this.gerundValue = ((TextView)v.findViewById(R.id.txt_gerund_verb));
            this.gerundTranslitValue = ((TextView)v.findViewById(R.id.txt_gerund_verb_translit));
            this.pastParticipleLabel = ((TextView)v.findViewById(R.id.txt_past_participle));
            this.pastParticipleValue = ((TextView)v.findViewById(R.id.txt_past_participle_verb));
            this.pastParticipleTranslitValue = ((TextView)v.findViewById(R.id.txt_past_participle_verb_translit));
            this.detailsContainer = ((LinearLayout)v.findViewById(R.id.container_conjugator_details));
            this.formsContainer = ((LinearLayout)v.findViewById(R.id.container_forms));
            this.auxiliaryText = ((TextView)v.findViewById(R.id.txt_auxiliary));
            this.otherFormText = ((TextView)v.findViewById(R.id.txt_other_form));
            // Made visible during binding only for ar, ru and ja; for every other language this
            // method never changes its visibility.
            this.transliterationCheckBox = (CheckBox)v.findViewById(R.id.chk_transliteration);
        }

    }

    /**
     * Interface listener to get notified about users' actions.
     */
    public interface ActionListener
    {
        /**
         * When clicking on a new conjugation.
         *
         * @param verbForm the conjugation form of the verb (auxiliary or other form) clicked.
         */
        void onNewConjugationClicked(String verbForm);

        /**
         * When user toggles the expand button.
         *
         * @param expanded the new state of the expand button.
         */
        void onExpandButtonPressed(boolean expanded);

        /**
         * When user toggles the transliteration checkbox.
         *
         * @param showTransliteration -> boolean value .
         */
        void onTransliterationPressed(boolean showTransliteration);
    }
}
