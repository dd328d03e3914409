/*
 * Shows a fixed list of rephrase menu entries as rows of one layout; each entry is a string
 * resource and an icon resource. getView inflates a row only when none is recycled, caches the
 * row's text and icon views in a MenuItemViewHolder kept in the row's tag, and fills them from the
 * item at that position.
 */
package com.midalio.reverso.synonyms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.models.RephraseMenuItem;

import java.util.List;

public class RephraseMenuItemAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<RephraseMenuItem> menuItems;
    public Context context;

    public RephraseMenuItemAdapter(Context context, List<RephraseMenuItem> menuItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public RephraseMenuItem getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart and callers must go by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_item_rephrase, null);
            holder = new MenuItemViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (MenuItemViewHolder) convertView.getTag();
        }

        // getTextId is a string resource id, resolved through context on each bind.
        holder.itemText.setText(context.getString(getItem(position).getTextId()));
        holder.itemIcon.setImageResource(getItem(position).getIconId());

        return convertView;
    }

    public static class MenuItemViewHolder {
        public TextView itemText;
        public ImageView itemIcon;

        public MenuItemViewHolder(View view) {
            // These are looked up once per inflated row; later binds reuse the references instead
            // of searching the view again.
            itemText = view.findViewById(R.id.rephrase_menu_item_text);
            itemIcon = view.findViewById(R.id.rephrase_menu_item_icon);
        }
    }
}
