/*
 * Lists items by their tag text, with a fast-scroll section index and a text filter. items keeps
 * the full set and visibleItems is what the list shows. ItemFilter builds a new list of matches
 * from items and swaps it into visibleItems, so every count, item and section lookup follows the
 * current filter. Section letters come from the static sectionLetters string, which all instances
 * share; while it is empty, no sections are offered.
 */
package com.midalio.reverso.synonyms.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.models.GeneralItemForIndexedAdapter;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import java.util.ArrayList;

public class IndexedAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Each character is one section. getSections and getPositionForSection both read this, so
     * changing it changes the index of every IndexedAdapter.
     */
    public static String sectionLetters = "";

    public ArrayList<GeneralItemForIndexedAdapter> items;
    /**
     * Starts as the same list as items. publishResults replaces it and never edits items, so each
     * new filter starts again from the full set.
     */
    public ArrayList<GeneralItemForIndexedAdapter> visibleItems;
    public TextView itemTextView;
    public ListView listView;
    public Context appContext;
    public Filter filter = new ItemFilter();

    public IndexedAdapter(ArrayList<GeneralItemForIndexedAdapter> items, Context context) {
        this.items = items;
        this.visibleItems = items;

        appContext = context.getApplicationContext();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public GeneralItemForIndexedAdapter getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so items with equal hashes share an id.
        return visibleItems.get(position).hashCode();
    }

    @Override
    public int getPositionForSection(int section) {
        Log.d("ListView", "Get position for section");
        // Scans the visible items in order and returns the first whose upper-cased tag starts with
        // the section's letter. With sectionLetters "ABC" and section 1 the target is 'B', so if
        // the first tag starting with B is "banana" (BANANA) at index 4, the result is 4. Letters
        // are compared as stored, so they must be upper case to match.
        for (int i = 0; i < getCount(); i++) {
            String item = getItem(i).getTag().toUpperCase();
            try {
                if (item.charAt(0) == sectionLetters.charAt(section)) {
                    return i;
                }
            } catch (StringIndexOutOfBoundsException ignore) {
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Log.d("ListView", "Get section");
        return 0;
    }

    @Override
    public Object[] getSections() {
        Log.d("ListView", "Get sections");
        String[] sections = new String[IndexedAdapter.sectionLetters.length()];
        for (int i = 0; i < IndexedAdapter.sectionLetters.length(); i++) {
            sections[i] = "" + IndexedAdapter.sectionLetters.charAt(i);
        }
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first non-null parent is kept as listView, so this adapter must be attached to a
        // ListView or the cast fails.
        if (parent != null && listView == null) {
            listView = (ListView) parent;
        }
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_simple_item, null);
        }

        // itemTextView is overwritten on each call and so refers to the last row bound.
        itemTextView = (TextView) convertView.findViewById(R.id.text_view);
        itemTextView.setText(visibleItems.get(position).getTag());

        // The colour is chosen on every bind from the current dark-mode setting, so a recycled row
        // picks up a changed preference.
        if (SynPreferences.getInstance().isDarkModeSelected()) {
            itemTextView.setTextColor(ContextCompat.getColor(appContext, R.color.white));
        } else {
            itemTextView.setTextColor(ContextCompat.getColor(appContext, R.color.black));
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public Filter getFilter() {
        return filter;
    }


    public class ItemFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            // Matching is a case-insensitive substring test. Constraint "Ab" becomes "ab" and
            // matches tag "Cabin"; an empty constraint matches every item.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final ArrayList<GeneralItemForIndexedAdapter> list = items;
            int count = list.size();
            final ArrayList<GeneralItemForIndexedAdapter> filteredList = new ArrayList<>(count);

            GeneralItemForIndexedAdapter filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getTag().toLowerCase().contains(filterString)) {
                    filteredList.add(list.get(i));
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread after performFiltering finishes on its worker
            // thread, so the list only ever sees a complete result.
            visibleItems = (ArrayList<GeneralItemForIndexedAdapter>) results.values;
            notifyDataSetChanged();
        }
    }
}
