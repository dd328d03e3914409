/*
 * Feeds an autocomplete drop-down from a list of strings, where an empty string at the end of the
 * list stands for a rephrase row rather than a word. getView inflates one layout that holds both a
 * suggestion text and a rephrase layout, and shows exactly one of them per row. isEnabled stops
 * empty entries from being picked. Row views are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.midalio.reverso.synonyms.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midalio.reverso.synonyms.R;

import java.util.ArrayList;

public class AutoCompleteAdapter extends ArrayAdapter<String> {
    /**
     * The list given to the constructor. isEnabled and getView index into it directly, so it must
     * hold the same entries the adapter shows.
     */
    public ArrayList<String> suggestions;
    public Context context;

    public AutoCompleteAdapter(Context context, int resource, ArrayList<String> suggestions) {
        super(context, resource, suggestions);
        this.suggestions = suggestions;
        this.context = context;
    }

    /**
     * The rephrase row is a hint: not enabled, so a tap on it does not put its empty text into the
     * box.
     */
    @Override
    public boolean isEnabled(int position) {
        return !suggestions.get(position).isEmpty();
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        View v;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater vi = LayoutInflater.from(context);
            // Passing parent with false gives the row the parent's layout params without attaching
            // it, because the list attaches rows itself.
            v = vi.inflate(R.layout.item_view_autocomplete, parent, false);
            holder.setSuggestionText((TextView) v.findViewById(R.id.suggestionTV));
            holder.setRephraseLayout((LinearLayout) v.findViewById(R.id.rephraseSuggestionNewTextLayout));
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        // Only the final position can be a rephrase row. With suggestions ["fast", "quick", ""],
        // position 2 shows the rephrase layout while positions 0 and 1 show their text.
        if (position == suggestions.size() - 1 && suggestions.get(suggestions.size() - 1).isEmpty()) {
            // An empty last entry shows the rephrase layout instead of a suggestion
            holder.getRephraseLayout().setVisibility(View.VISIBLE);
            holder.getSuggestionText().setVisibility(View.GONE);
        } else {
            // Both visibilities are reset here because a recycled row may last have been the
            // rephrase row.
            holder.getSuggestionText().setVisibility(View.VISIBLE);
            holder.getRephraseLayout().setVisibility(View.GONE);
            holder.getSuggestionText().setText(suggestions.get(position));
        }
        return v;
    }

    public static class ViewHolder {
        public TextView suggestionText;
        public LinearLayout rephraseLayout;

        private TextView getSuggestionText() {
            return suggestionText;
        }

        private void setSuggestionText(TextView suggestionText) {
            this.suggestionText = suggestionText;
        }

        private LinearLayout getRephraseLayout() {
            return rephraseLayout;
        }

        private void setRephraseLayout(LinearLayout rephraseLayout) {
            this.rephraseLayout = rephraseLayout;
        }
    }
}
