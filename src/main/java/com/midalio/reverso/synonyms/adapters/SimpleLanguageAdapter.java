/*
 * Renders a list of SynLanguage rows with an optional flag and an optional voice-detail line, and
 * turns a row tap into a call on the owning ListView's item click listener. getView builds or
 * reuses a row, styles it from the item's selected flag, then fills in text, flag and details. A
 * tap clears every item's selected flag and moves the bold style from the previously tapped text
 * view to the new one. The bold selection thus lives in selectedTextView, while the model flags
 * only affect styling when a row is next bound.
 */
package com.midalio.reverso.synonyms.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynApplication;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.SimpleListAdapter;

import java.util.List;

public class SimpleLanguageAdapter extends SimpleListAdapter<SynLanguage> {
    /**
     * Read once when the class loads, so the application instance must exist before this adapter
     * is first used.
     */
    public static final int primaryDarkColor = SynApplication.getInstance().getApplicationContext().getResources().getColor(R.color.colorPrimaryDark);
    /**
     * Fixed at construction. showFlags shows the label resource plus a flag image instead of the
     * localized name, and showDetails adds the voice-detail line.
     */
    public final boolean showFlags, showDetails;
    public TextView selectedTextView;
    public ListView listView;
    public Context context2;

    public SimpleLanguageAdapter(Context context, ListView listView, List<SynLanguage> languages, boolean showFlags, boolean showDetails) {
        super(context, languages);
        this.listView = listView;
        this.context2 = context;
        this.showFlags = showFlags;
        this.showDetails = showDetails;
    }

    public final void setItemBackground(LinearLayout itemLayout, boolean isSelected) {
        // Selected and unselected rows get the same colour.
        int backgroundColor = context2.getResources().getColor(R.color.KSynonymItemBackgroundColor);
        itemLayout.setBackgroundColor(backgroundColor);
    }

    public final void styleLanguageText(TextView textView, boolean isSelected) {
        textView.setTextColor(primaryDarkColor);
        textView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public final void handleItemClick(int position, View view) {
        clearSelection(view, position);
        // The listener gets a null parent, a null view and id 0, so it can rely only on position.
        // The ListView must already have a listener set or this call throws.
        listView.getOnItemClickListener().onItemClick(null, null, position, 0);
    }

    public final void clearSelection(View view, int position) {
        // Only the model flags are cleared; the tapped item is not flagged here.
        // updateSelectedView moves the bold highlight on the views.
        for (SynLanguage language : getData()) {
            language.setSelected(false);
        }
        updateSelectedView(view, true);
    }

    public final void setDetailText(SynLanguage item, TextView detailsTv) {
        if (item.equals(SynLanguage.ENGLISH)) {
            // English checks four voice preferences in order and the first true one wins, so US
            // male comes before UK female. If none is set, the details text is left as it was.
            if (SynPreferences.getInstance().useEnglishMale()) {
                detailsTv.setText(String.format("US, %s", context2.getResources().getString(R.string.KMale)));
            } else if (SynPreferences.getInstance().useEnglishFemale()) {
                detailsTv.setText(String.format("US, %s", context2.getResources().getString(R.string.KFemale)));
            } else if (SynPreferences.getInstance().useEnglishUKMale()) {
                detailsTv.setText(String.format("UK, %s", context2.getResources().getString(R.string.KMale)));
            } else if (SynPreferences.getInstance().useEnglishUKFemale()) {
                detailsTv.setText(String.format("UK, %s", context2.getResources().getString(R.string.KFemale)));
            }
        } else if (item.equals(SynLanguage.FRENCH)) {
            // French male shows only the gender word, French female shows the FR prefix, and any
            // other case falls through to the CA female label.
            if (SynPreferences.getInstance().useFrenchMale()) {
                detailsTv.setText(context2.getResources().getString(R.string.KMale));
            } else if (SynPreferences.getInstance().useFrenchFemale()) {
                detailsTv.setText(String.format("FR, %s", context2.getResources().getString(R.string.KFemale)));
            } else {
                detailsTv.setText(String.format("CA, %s", context2.getResources().getString(R.string.KFemale)));
            }
        } else if (item.equals(SynLanguage.ITALIAN)) {
            if (SynPreferences.getInstance().useItalianMale()) {
                detailsTv.setText(context2.getResources().getString(R.string.KMale));
            } else {
                detailsTv.setText(context2.getResources().getString(R.string.KFemale));
            }
        } else if (item.equals(SynLanguage.PORTUGUESE)) {
            if (SynPreferences.getInstance().useBrazilPortuguese()) {
                detailsTv.setText(String.format("BR, %s", context2.getResources().getString(R.string.KFemale)));
            } else {
                detailsTv.setText(String.format("PT, %s", context2.getResources().getString(R.string.KFemale)));
            }
        } else if (item.equals(SynLanguage.SPANISH)) {
            if (SynPreferences.getInstance().useSpanishMale()) {
                detailsTv.setText(context2.getResources().getString(R.string.KMale));
            } else {
                detailsTv.setText(context2.getResources().getString(R.string.KFemale));
            }
        }
    }

    public final void updateSelectedView(View view, boolean isSelected) {
        // On the first tap there is no earlier view, so the tapped view stands in for it; it is
        // reset and then made bold.
        if (selectedTextView == null) {
            selectedTextView = view.findViewById(R.id.tv_language);
        }
        // The previous selection is un-bolded before the new one is bolded. When both are the same
        // view, the order matters because the last call leaves it bold.
        styleLanguageText(selectedTextView, false);
        styleLanguageText((TextView) view.findViewById(R.id.tv_language), isSelected);
        selectedTextView = view.findViewById(R.id.tv_language);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;

        // Inflate the layout if it's not already present
        if (convertView != null && convertView.getId() == R.id.view_list_item_language) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = getLayoutInflater().inflate(R.layout.item_language, null);
            holder = new Holder();
            holder.languageText = convertView.findViewById(R.id.tv_language);
            holder.itemLayout = convertView.findViewById(R.id.view_list_item_language);
            holder.flagView = convertView.findViewById(R.id.iv_flag);
            holder.detailsText = convertView.findViewById(R.id.tv_language_details);
            convertView.setTag(holder);
        }

        SynLanguage languageItem = getItem(position);

        // Set the text and background based on the selection status
        styleLanguageText(holder.languageText, languageItem.isSelected());
        setItemBackground(holder.itemLayout, languageItem.isSelected());

        if (showFlags) {
            holder.languageText.setText(languageItem.getLabelResourceId());

            holder.flagView.setVisibility(View.VISIBLE);
            // The flag is found by name, so language code "fr" gives "drawable/lang_fr".
            // getIdentifier returns 0 when no such drawable exists.
            String flagId = "drawable/lang_" + languageItem.getLanguageCode();
            int imageResource = context2.getResources().getIdentifier(flagId, null, context2.getPackageName());
            holder.flagView.setImageResource(imageResource);
        } else {
            holder.languageText.setText(languageItem.getInterfaceLocalization());
            holder.flagView.setVisibility(View.GONE);
        }
        if (showDetails) {
            holder.detailsText.setVisibility(View.VISIBLE);
            setDetailText(languageItem, holder.detailsText);

            // These colours override the one styleLanguageText set above, so the final text colour
            // always comes from here, with or without details.
            holder.languageText.setTextColor(ContextCompat.getColor(context2, R.color.KDialogItemTextColor3));

        } else {
            holder.detailsText.setVisibility(View.GONE);
            holder.languageText.setTextColor(ContextCompat.getColor(context2, R.color.KDialogItemTextColor));
        }
        // The listener is set on each bind so that a recycled row reports its current position,
        // not the one it was built for.
        convertView.setOnClickListener(v -> handleItemClick(position, v));

        return convertView;
    }

    public class Holder {
        public TextView languageText;
        public ImageView flagView;
        public TextView detailsText;
        public LinearLayout itemLayout;
    }

}
