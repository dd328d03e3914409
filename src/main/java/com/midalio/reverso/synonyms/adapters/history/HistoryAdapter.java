/*
 * Shows history or suggestion entries, mixed with upgrade banners, in a RecyclerView.
 * getItemViewType maps each SynonymResponse to a view type: id -1 marks a banner (1 premium, 3
 * register), and other entries get 2 in history mode or 4 otherwise. onCreateViewHolder inflates
 * the layout that matches the type. A row shows the language, the search term (prefixed with a
 * colored "! " when rude or colloquial), and up to maxSynonyms synonyms joined by "; ". A click
 * posts StartSearchEventHistory and a confirmed long press posts SingleHistoryDeleteEvent, both on
 * the default EventBus; the subscribers do the actual search or deletion.
 */
package com.midalio.reverso.synonyms.adapters.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.adapters.UpgradeViewHolder;
import com.midalio.reverso.synonyms.events.SingleHistoryDeleteEvent;
import com.midalio.reverso.synonyms.events.StartSearchEventHistory;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import io.realm.RealmList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * History items adapter
 */


public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HA";

    public List<SynonymResponse> items;

    /**
     * Upper bound on the synonyms joined into a row; a value of 0 leaves the synonym text empty.
     */
    public int maxSynonyms;
    /**
     * Chooses the history_item_row layout (true) or the homepage row layout (false) for entries
     * that are not banners.
     */
    public boolean historyMode;

    public RecyclerView recyclerView;
    public Context context;
    public final UpgradeViewHolder.IUpgradeViewHolderListener upgradeListener;


    public HistoryAdapter( UpgradeViewHolder.IUpgradeViewHolderListener upgradeListener, List<SynonymResponse> items, int maxSynonyms, RecyclerView recyclerView, Context context, boolean historyMode) {
        this.items = items;
        this.maxSynonyms = maxSynonyms;
        this.recyclerView = recyclerView;
        this.context = context;
        this.upgradeListener = upgradeListener;
        this.historyMode = historyMode;
    }

    /**
     * Posts only the position captured when the dialog opened; subscribers must map it to an item
     * themselves.
     */
    public static void deleteHistoryItem(int pos, DialogInterface dialog, int which) {
        EventBus.getDefault().post(new SingleHistoryDeleteEvent(pos));
    }


    /**
     * Reads the adapter position at click time, not bind time, so the right item is used after the
     * list shifts; a click at NO_POSITION (-1) is ignored.
     */
    public final void onItemClick(HistoryViewHolder holder, View view) {

        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        LogHelper.logThis(TAG, "onClick: " + items.get(pos).toString());
        EventBus.getDefault().post(new StartSearchEventHistory(items.get(pos)));
    }

    public final boolean onItemLongClick(View v) {
        // Takes the layout position from the pressed view at press time. Returning true below
        // always consumes the long press, whether or not the user confirms.
        int pos = recyclerView.getChildLayoutPosition(v);
        AlertDialog.Builder builder;
        // In dark mode the dialog uses the Material alert theme.
        if (SynPreferences.getInstance().isDarkModeSelected()) {
            builder = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(context);
        }
        builder.setMessage(R.string.DeleteHistoryItem);
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> deleteHistoryItem(pos, dialog, which));
        builder.setNegativeButton(android.R.string.no, null);
        builder.show();
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // it is an upgrade banner (premium or register)
        if(items.get(position).getId() == -1){

            if (items.get(position).isPremiumBanner()){
                return 1;
            }else {
                return 3;
            }

        }else {

            if(this.historyMode){
                return 2;

            }else {
                return 4;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Banner holders are the only other kind this adapter creates, so anything that is not a
        // HistoryViewHolder is cast to UpgradeViewHolder.
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder pHolder = (HistoryViewHolder) holder;
            // The listeners are set again on every bind, so a reused holder replaces its old ones.
            pHolder.itemView.setOnClickListener(v -> onItemClick(pHolder, v));
            pHolder.itemView.setOnLongClickListener(this::onItemLongClick);

            SynonymResponse item = items.get(position);
            pHolder.lang.setText(item.getSearchLanguageCode());
            // Example: a rude entry "foo" becomes "! foo" with the "!" (index 0 to 1) in the rude
            // color. If both flags are set, both colour spans are applied to that same character.
            String search = (item.isRude() || item.isColloquial()) ? "! " + item.getSearch() : item.getSearch();
            Spannable spannable = new SpannableString(search);
            if (item.isRude()) {
                spannable.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.rude_color)),
                        0, // start
                        1, // end
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (item.isColloquial()) {
                spannable.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.colloquial_color)),
                        0, // start
                        1, // end
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            pHolder.search.setText(spannable);

            if (item.isRephraseSentence()) { //rephrase sentence only displays input word

                // Italic is applied on top of the current typeface; the normal branch below resets
                // the style with Typeface.create, so a reused row does not stay italic.
                pHolder.search.setTypeface(pHolder.search.getTypeface(), Typeface.ITALIC);
                pHolder.synSeparator.setVisibility(View.GONE);
                pHolder.synonyms.setVisibility(View.GONE);//remove synonyms

            } else if (item.isNoResultsFound()) {                                               //no result

                pHolder.synSeparator.setVisibility(View.GONE);
                pHolder.search.setTypeface(pHolder.search.getTypeface(), Typeface.ITALIC);
                pHolder.synonyms.setVisibility(View.GONE);//remove synonyms
            } else {
                // An entry that is neither history nor suggestion gets an empty synonym line.
                String text = "";
                // show at most maxSynonyms synonyms
                StringBuilder sb = new StringBuilder();
                if (item.isHistory()) {
                    RealmList<String> strings = item.getSynonymsForHistory();
                    // Example: 7 synonyms with maxSynonyms 3 gives "a; b; c", because the
                    // separator is added only before the last index.
                    int size = Math.min(strings.size(), maxSynonyms);
                    for (int i = 0; i < size; i++) {

                        sb.append(strings.get(i));
                        if (i < size - 1) {
                            sb.append("; ");
                        }
                    }
                    text = sb.toString();
                } else if (item.isSuggestion()) {
                    RealmList<String> strings = item.getSynonymsForSuggestions();
                    int size = Math.min(strings.size(), maxSynonyms);
                    for (int i = 0; i < size; i++) {

                        sb.append(strings.get(i));
                        if (i < size - 1) {
                            sb.append("; ");
                        }
                    }
                    text = sb.toString();

                }
                pHolder.synSeparator.setVisibility(View.VISIBLE);
                pHolder.search.setTypeface(Typeface.create(pHolder.search.getTypeface(), Typeface.NORMAL));
                pHolder.synonyms.setText(text);
                pHolder.synonyms.setVisibility(View.VISIBLE);
            }

            // Shows the offline icon only for entries that were searched offline; the else branch
            // hides it again on reused rows.
            if (item.isSearchedOffline()) {
                pHolder.imgSearchedOffline.setVisibility(View.VISIBLE);
            } else {
                pHolder.imgSearchedOffline.setVisibility(View.GONE);
            }




        } else {

            UpgradeViewHolder uHolder = (UpgradeViewHolder) holder;
            uHolder.bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 2 and the fallback type 4 use different row layouts but the same holder, so both
        // layouts must contain every HistoryViewHolder id.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_item_row, parent, false);

            return new HistoryViewHolder(view);

        }else{

            if(viewType == 1){
                // premium upgrade case.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.banner_synonyms_premium, parent, false);
                // The flag is true with the premium layout and false with the register layout.
                return new UpgradeViewHolder(upgradeListener,view,true);

                 }else if(viewType == 3){
                // register upgrade case.

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.banner_synonyms_register, parent, false);
                return new UpgradeViewHolder(upgradeListener,view, false);

            }else {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_item_row_homepage, parent, false);

                return new HistoryViewHolder(view);
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setHistoryList(List<SynonymResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
