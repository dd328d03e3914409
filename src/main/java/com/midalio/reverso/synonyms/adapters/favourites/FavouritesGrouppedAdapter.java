/*
 * Lists saved synonym searches in a RecyclerView with the grouped row layout, and shows entries
 * with id -1 as premium or register banners. Binding fills each row from its SynonymResponse, and
 * row actions become EventBus posts: a confirmed long press sends a delete event with the
 * position, and the search button sends the entry with its section code. Rephrase results show a
 * separator that plain synonym rows hide, so it is set on every bind because rows are recycled.
 */
package com.midalio.reverso.synonyms.adapters.favourites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.adapters.UpgradeViewHolder;
import com.midalio.reverso.synonyms.events.FavoritesDeleteEvent;
import com.midalio.reverso.synonyms.events.StartSearchEventFavourites;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import io.realm.RealmList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavouritesGrouppedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final String LOG_TAG = "FavouritesGrouppedAdapter";

	/**
	 * Held by reference; a change to this list is seen by the RecyclerView only after a matching
	 * notify call.
	 */
	public List<SynonymResponse>							favourites;
	public Context											context;
	public int												maxSynonyms;

	public final UpgradeViewHolder.IUpgradeViewHolderListener	listener;

	public FavouritesGrouppedAdapter(UpgradeViewHolder.IUpgradeViewHolderListener listener, Context context, List<SynonymResponse> objects, int maxSynonyms) {

		this.context = context;
		this.favourites = objects;
		this.listener = listener;
		this.maxSynonyms = maxSynonyms;

	}

	/**
	 * Only posts the position on the default EventBus; this adapter does not remove the item
	 * itself.
	 */
	private static void deleteFavourite(int position, DialogInterface dialog, int which) {
		EventBus.getDefault().post(new FavoritesDeleteEvent(position));

	}

	/**
	 * Does nothing; the AlertDialog closes itself after a button press.
	 */
	public static void onCancelDelete(DialogInterface dialog, int which) {

	}

	public final boolean onFavouriteLongClick(int position, View view) {
		AlertDialog.Builder builder;
		if (SynPreferences.getInstance().isDarkModeSelected()) {
			builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		builder.setMessage(context.getString(R.string.DeleteFavoritesItem));
		// Confirming passes the position captured at bind time to the delete event.
		builder.setPositiveButton(android.R.string.yes, (dialog, which) -> FavouritesGrouppedAdapter.deleteFavourite(position, dialog, which));
		builder.setNegativeButton(android.R.string.no, (dialog, which) -> FavouritesGrouppedAdapter.onCancelDelete(dialog, which));
		builder.show();
		return true;
	}

	public final void onSearchClick(FavouritesViewHolder holder, String langCode, View view){
		// Position is read from the holder when tapped, so it matches the entry the holder shows
		// at that moment.
		EventBus.getDefault().post(new StartSearchEventFavourites(favourites.get(holder.getAdapterPosition()), langCode));
	}

	@Override
	public int getItemCount() {
		return favourites.size();
	}

    @Override
    public int getItemViewType(int position) {
        // Example: id -1 with the premium flag gives 1, id -1 without it gives 3, and any other id
        // gives 2.
        if (favourites.get(position).getId() == -1) {
            return favourites.get(position).isPremiumBanner() ? 1 : 3;
        } else {
            return 2;
        }
    }

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof FavouritesViewHolder) {
			FavouritesViewHolder vholder = (FavouritesViewHolder) holder;
			vholder.favouritesLayout.setOnLongClickListener(view -> onFavouriteLongClick(position, view));
			SynonymResponse response = favourites.get(position);
			String langCode = response.getFavouriteSection();
			vholder.btn_fav_search.setOnClickListener(view -> onSearchClick(vholder, langCode, view));
			vholder.lang.setText(response.getSearchLanguageCode());
			boolean isUnFiltered = response.isRude() || response.isColloquial();
			// The "! " prefix exists exactly when a colour span follows, so 0..1 is always the
			// mark being coloured.
			String search = (isUnFiltered ? "! " : "") + response.getSearch();
			Spannable stringSpan = new SpannableString(search);
			if (response.isRude()) {
				stringSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(R.color.rude_color)), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				);
			}
			// Set after the rude span, so an entry with both flags carries two colour spans on the
			// mark.
			if (response.isColloquial()) {
				stringSpan.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(R.color.colloquial_color)), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				);
			}
			vholder.search.setText(stringSpan);
			if (response.isRephraseSentence()) {
				vholder.synonyms.setText(response.getRephraseResult());
				// Both branches set the separator's visibility, so a recycled row never keeps the
				// state from the other kind of entry.
				vholder.rephraseSeperator.setVisibility(View.VISIBLE);
			} else {
				vholder.rephraseSeperator.setVisibility(View.GONE);
				vholder.grammar.setText(String.format("[%s]", langCode));
				StringBuilder stringBuilder = new StringBuilder();
				RealmList<String> synonyms = response.getSynonymsForFavourites();
				LogHelper.logThis(LOG_TAG, "onBindViewHolder: [" + langCode + "], " + synonyms.toString());

				// With maxSynonyms 0 or less the loop is skipped and the text is empty; three
				// synonyms give "a; b; c".
				int synonymsCount = Math.min(synonyms.size(), maxSynonyms);
				for (int i = 0; i < synonymsCount; i++) {
					stringBuilder.append(synonyms.get(i));
					if (i < synonymsCount - 1) {
						stringBuilder.append("; ");
					}
				}
				vholder.synonyms.setText(stringBuilder.toString());
			}
		} else {
			UpgradeViewHolder vholder = (UpgradeViewHolder) holder;
			vholder.bind();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Types 1 and 3 map to banner layouts, with true marking the premium one; 2 inflates the
		// grouped favourite row.
		if (2 == viewType) {
			View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourites_groupped, parent, false);
			return new FavouritesViewHolder(convertView);
		} else if (viewType == 1) {
			View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_synonyms_premium, parent, false);
			return new UpgradeViewHolder(listener, convertView, true);
		} else {
			View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_synonyms_register, parent, false);
			return new UpgradeViewHolder(listener, convertView, false);
		}

	}

}
