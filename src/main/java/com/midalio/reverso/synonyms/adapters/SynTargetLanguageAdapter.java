/*
 * Renders SynLanguage rows for choosing a language, with optional flags and an optional details
 * line, and forwards a row tap to the owning ListView's item click listener. getView builds or
 * reuses a row and styles it from the item's selected flag: selected rows get bold text and a
 * highlight background. A tap clears every item's selected flag and moves the bold style from the
 * previously tapped text view, held in selectedTextView, to the new one.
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
import com.midalio.reverso.synonyms.utils.SimpleListAdapter;

import java.util.List;

public class SynTargetLanguageAdapter extends SimpleListAdapter<SynLanguage> {
    /**
     * Read when the class loads, so the application instance must already exist.
     */
    public static final int itemTextColor =
            SynApplication.getInstance().getApplicationContext().getResources().getColor(R.color.KDialogItemTextColor);
    public final boolean showFlags;
    /**
     * Consulted only when showFlags is true; without flags the localized name is always shown.
     */
    public final boolean useLocalizedName;
    public final boolean showDetails;
    public TextView selectedTextView;
    public ListView listView;
    public Context context3;

    public SynTargetLanguageAdapter(Context context, ListView listView, List<SynLanguage> languages,
                                    boolean showFlags, boolean showDetails, boolean useLocalizedName) {
        super(context, languages);
        this.listView = listView;
        this.context3 = context;
        this.showFlags = showFlags;
        this.useLocalizedName = useLocalizedName;
        this.showDetails = showDetails;
    }

    private void setItemBackground(LinearLayout itemLayout, boolean isSelected) {
        // Selected rows get the highlight colour and others the dialog background. Unlike the bold
        // text, this is applied only when a row is bound, not when it is tapped.
        int backgroundColor =
                isSelected ? context3.getResources().getColor(R.color.KDialogSelectedTextBackgroundColor) :
                        context3.getResources().getColor(R.color.KLanguageDialogBackgroundColor);
        itemLayout.setBackgroundColor(backgroundColor);
    }

    private void styleLanguageText(TextView textView, boolean isSelected) {
        textView.setTextColor(ContextCompat.getColor(context3, R.color.KDialogItemTextColor));
        textView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    private void handleItemClick(int position, View view) {
        clearSelection(view, position);
        // The listener receives a null parent, a null view and id 0, so it must work from position
        // alone, and the ListView must already have one set.
        listView.getOnItemClickListener().onItemClick(null, null, position, 0);
    }

    private void clearSelection(View view, int position) {
        for (SynLanguage language : getData()) {
            language.setSelected(false);
        }
        updateSelectedView(view, true);
    }

    private void updateSelectedView(View view, boolean isSelected) {
        if (selectedTextView == null) {
            selectedTextView = view.findViewById(R.id.tv_language);
        }
        // The previous selection is reset before the new one is bolded, so a second tap on the
        // same row still ends bold.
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
            if (useLocalizedName) {
                holder.languageText.setText(languageItem.getInterfaceLocalization());
            } else {
                holder.languageText.setText(languageItem.getLabelResourceId());
            }

            holder.flagView.setVisibility(View.VISIBLE);
            // Flag drawables are looked up by name, so code "es" gives "drawable/lang_es".
            // getIdentifier yields 0 if no such drawable exists.
            String flagId = "drawable/lang_" + languageItem.getLanguageCode();
            int imageResource = context3.getResources().getIdentifier(flagId, null, context3.getPackageName());
            holder.flagView.setImageResource(imageResource);
        } else {
            holder.languageText.setText(languageItem.getInterfaceLocalization());
            holder.flagView.setVisibility(View.GONE);
        }
        if (showDetails) {
            // The details view is only made visible; this adapter never writes text to it.
            holder.detailsText.setVisibility(View.VISIBLE);
        } else {
            holder.detailsText.setVisibility(View.GONE);
        }
        // Set on each bind so that a recycled row reports its current position.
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
