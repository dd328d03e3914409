/*
 * Feeds a RecyclerView with rephrased sentences. Each row bolds the words that do not occur in the
 * search text, shows a favourite star read from Realm, shows a rude label, and can show one
 * translation. A tap posts a SynonymPressEvent, and in overlay mode it also reopens BaseActivity
 * with the sentence. A long press copies the sentence. The options button records the row in
 * menuPosition and then opens a popup, whose items dispatch by id to copy, pronounce, rephrase,
 * translate or share. The fields selectedPosition, menuPosition and the pair
 * translatedModel/translatedText carry state between these callbacks and the next bind.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SpeechSynthesizer;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.adapters.RephraseMenuItemAdapter;
import com.midalio.reverso.synonyms.events.ItemRephraseTranslateEvent;
import com.midalio.reverso.synonyms.events.SynonymPressEvent;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.RephraseMenuItem;
import com.midalio.reverso.synonyms.models.RephraseModel;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;

import io.mattcarroll.hover.HoverView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter showing the rephrased sentences of a search.
 */

public class RephrasedWordsAdapter extends RecyclerView.Adapter<RephrasedWordsAdapter.RephrasedWordsViewHolder>
{
	/**
	 * Used to inflate rows, load drawables and colours, copy to the clipboard and start
	 * activities.
	 */
	public final Context context;

	public final LayoutInflater inflater;

	/**
	 * Kept by reference, not copied, so update() refills the caller's list too.
	 */
	public final ArrayList<RephraseModel> rephrases;
	/**
	 * May be null; it is only collapsed after a tap in overlay mode, and only when non-null.
	 */
	public final HoverView hoverView;

	/**
	 * Feeds the favourite ids, speech, posted events and the check that hides Translate when it
	 * equals the interface language.
	 */
	public final String searchLanguageCode;

	/**
	 * Every bound word is compared against this text to decide whether it is bolded;
	 * setNewSentence replaces it without notifying, so the bolding changes only when rows are
	 * bound again.
	 */
	public String searchText;
	/**
	 * Shown only on the row whose model is translatedModel, and only when non-null and non-empty;
	 * translateSentence resets it to null.
	 */
	public String translatedText;
	/**
	 * Replaced by a new synthesizer on each speakSentence call after the previous one is stopped.
	 */
	public SpeechSynthesizer           speechSynthesizer;

	/**
	 * Adapter position of the row whose options menu is open; onMenuItemClicked reads it to pick
	 * the sentence.
	 */
	public int menuPosition;

	/**
	 * -1 means no row is selected; onBindViewHolder marks a row selected only when its position
	 * equals this.
	 */
	public int selectedPosition = -1;
	/**
	 * Fixed for the adapter's life, so bind only switches rows into overlay styling and never
	 * back.
	 */
	public final boolean overlayMode;
	/**
	 * Compared by reference in bind, so only this exact model instance shows the translation.
	 */
	private RephraseModel translatedModel;


	/**
	 * RephrasedWordsAdapter: constructor
	 * 
	 * @param context (Context)
	 * @param synonymResults (ArrayList<RephraseModel>)
	 * @param searchLanguageCode (String)
	 * @param searchText (String)
	 * @param overlayMode (boolean)
	 * @param hoverView (HoverView)
	 */
	public RephrasedWordsAdapter(Context context, ArrayList<RephraseModel> synonymResults, String searchLanguageCode, String searchText, boolean overlayMode, HoverView hoverView)
	{

		this.context = context;
		inflater = LayoutInflater.from(context);
		rephrases = synonymResults;
		this.searchLanguageCode = searchLanguageCode;
		this.searchText = searchText;
		this.overlayMode = overlayMode;
		this.hoverView = hoverView;
	}

	/**
	 * These static accessors take the adapter explicitly; the inner view holder calls them with
	 * RephrasedWordsAdapter.this.
	 */
	public static Context getContext(RephrasedWordsAdapter adapter)
	{
		return adapter.context;
	}

	public static boolean isOverlayMode(RephrasedWordsAdapter adapter)
	{
		return adapter.overlayMode;
	}

	public static ArrayList<RephraseModel> getRephrases(RephrasedWordsAdapter adapter)
	{
		return adapter.rephrases;
	}

	public static String getTranslatedText(RephrasedWordsAdapter adapter)
	{
		return adapter.translatedText;
	}

	public static void setMenuPosition(RephrasedWordsAdapter adapter, int menuPosition)
	{
		adapter.menuPosition = menuPosition;
	}

	public static void setTranslatedText(RephrasedWordsAdapter adapter, String translatedText)
	{
		adapter.translatedText = translatedText;
	}

	public static void copySentence(RephrasedWordsAdapter adapter, RephraseModel rephraseModel)
	{
		adapter.copySentence(rephraseModel);
	}

	public static int getFavouritesId(RephrasedWordsAdapter adapter, String sentence)
	{
		return adapter.getFavouritesId(sentence);
	}

	public static boolean isFavourite(RephrasedWordsAdapter adapter, int favouritesId)
	{
		return adapter.isFavourite(favouritesId);
	}

	public static boolean matchesSearch(RephrasedWordsAdapter adapter, String searchTerm)
	{
		return adapter.matchesSearch(searchTerm);
	}

	/**
	 * Adds the sentence to the favourites or removes it if it is already there.
	 * 
	 * @param rephraseModel (RephraseModel)
	 *
	 * @return true if the sentence is now a favourite
	 */
	public boolean favItemClicked(RephraseModel rephraseModel)
	{
		// The phrasebook count in preferences is moved by one in whichever branch runs, so it
		// tracks adds and removes made through this method.
		int numberOfFavourites = SynPreferences.getInstance().getPhrasebookCount();
		// The same id is used to look up the existing record and to store a new one, so the lookup
		// and the insert agree.
		int favouritesId = getFavouritesId(rephraseModel.sentence);
		boolean isFavourite = isFavourite(favouritesId);
		if (isFavourite)
		{
			SYNAnalytics.getInstance().recordResultsEvent("favorite_rephrase", "remove", 0L);
			numberOfFavourites--;
			SynPreferences.getInstance().setPhrasebookCount(numberOfFavourites);
			// The count is lowered before this lookup, whatever the lookup finds.
			List<SynonymResponse> responses = SynRealmManager.getInstance().fetchAll(SynonymResponse.class,
			                new WhereDatabaseCondition().put("isRephraseSentence", Boolean.valueOf("true")).put("isFavourite", Boolean.valueOf("true"))
			                                .put("id", favouritesId));
			// The record is deleted only when exactly one favourite rephrase has this id; with
			// zero or several matches nothing is deleted.
			if (responses != null && responses.size() == 1)
				SynRealmManager.getInstance().deleteObject(SynonymResponse.class,
				                new WhereDatabaseCondition().put("id", responses.get(0).getId()));
			return false;
		}
		else
		{
			SYNAnalytics.getInstance().recordFavoritesEvent("Add Rephrase to Favorites", null, 0L);
			SYNAnalytics.getInstance().recordResultsEvent("favorite_rephrase", "add", 0L);
			numberOfFavourites++;
			SynPreferences.getInstance().setPhrasebookCount(numberOfFavourites);
			// The record is marked as a favourite rephrase with the computed id, which are the
			// fields isFavourite queries on.
			SynonymResponse favourite = new SynonymResponse();
			favourite.setFavourite(true);
			favourite.setId(favouritesId);
			favourite.setRephraseSentence(true);
			favourite.setWasAddedToGame(true);
			favourite.setSearchLanguageCode(searchLanguageCode);
			favourite.setMergeClusters(false);
			favourite.setSearch(searchText);
			favourite.setRephraseResult(rephraseModel.sentence);
			SynRealmManager.getInstance().addObject(favourite);
			SYNAnalytics.getInstance().recordResultsEvent("favorite", null, 0L);
			return true;
		}
	}

	@Override
	public int getItemCount()
	{
		return rephrases.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RephrasedWordsViewHolder holder, int position)
	{
		// Listeners are set again on every bind and capture this row's model; the long-click
		// handler instead reads the position from the holder when it fires.
		final RephraseModel rephraseModel = rephrases.get(position);
		holder.bind(rephraseModel);
		holder.itemView.setOnClickListener(v -> onItemClicked(rephraseModel, holder, v));
		holder.itemView.setOnLongClickListener(v -> onItemLongClicked(holder, v));
		holder.itemView.setSelected(selectedPosition == position);
	}

	@Override
	public RephrasedWordsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.item_rephrase, parent, false);

		return new RephrasedWordsViewHolder(view);
	}

	/**
	 * Copies the sentence to the clipboard.
	 * 
	 * @param rephraseModel (RephraseModel)
	 */
	public final void copySentence(RephraseModel rephraseModel)
	{
		// Two analytics events are recorded before the sentence text is placed on the clipboard.
		SYNAnalytics.getInstance().recordResultsEvent("rephrase_copy", null, 0L);
		SYNAnalytics.getInstance().recordResultsEvent("synonym", "copy", 0L);
		SynUtils.copyToClipboard(context, rephraseModel.sentence);
	}

	/**
	 * getFavouritesId
	 * 
	 * @param sentence (String)
	 *
	 * @return the id under which the sentence is stored as a favourite
	 */
	public final int getFavouritesId(String sentence)
	{
		// SynUtils computes the id from the sentence, the tag "rephrase" and the search language;
		// favItemClicked and isFavourite use it as the key.
		return SynUtils.getFavouritesId(sentence, "rephrase", searchLanguageCode, false);
	}

	/**
	 * isFavourite
	 * 
	 * @param favouritesId (int)
	 *
	 * @return true if a favourite rephrase with this id is stored
	 */
	public final boolean isFavourite(int favouritesId)
	{
		// The query needs three conditions to match: rephrase flag, favourite flag and id. Any
		// match counts as a favourite.
		List<SynonymResponse> responses = SynRealmManager.getInstance().fetchAll(SynonymResponse.class,
		                new WhereDatabaseCondition().put("isRephraseSentence", Boolean.valueOf("true")).put("id", favouritesId)
		                                .put("isFavourite", Boolean.valueOf("true")));
		return responses.size() > 0;
	}

	/**
	 * matchesSearch
	 * 
	 * @param searchTerm (String)
	 *
	 * @return true if the search text contains the term, ignoring case
	 */
	public final boolean matchesSearch(String searchTerm)
	{
		// Both sides are lower-cased and tested as a substring, so a term "cat" matches the search
		// "Concatenate" and an empty term matches any search text.
		String lowerCaseSearch = searchText.toLowerCase();
		String lowerCaseSearchTerm = searchTerm.toLowerCase();
		return lowerCaseSearch.contains(lowerCaseSearchTerm);
	}

	/**
	 * onItemClicked
	 * 
	 * @param rephraseModel (RephraseModel)
	 * @param holder (RephrasedWordsViewHolder)
	 * @param v (View)
	 */
	public final void onItemClicked(RephraseModel rephraseModel, RephrasedWordsViewHolder holder, View v)
	{
		// The rephrase event is posted before the selection changes.
		rephraseSentence(rephraseModel);
		// The old row is redrawn first so its highlight clears, then the new position is stored
		// and that row is redrawn as selected.
		notifyItemChanged(selectedPosition);
		selectedPosition = holder.getAdapterPosition();
		notifyItemChanged(holder.getAdapterPosition());
		// In overlay mode the sentence is sent to BaseActivity as plain text with the notification
		// extra set to true.
		if(overlayMode)
		{
			Intent intent2 = new Intent(context, BaseActivity.class);
			intent2.setAction(Intent.ACTION_SEND);
			intent2.putExtra(Intent.EXTRA_TEXT, rephraseModel.sentence);
			intent2.putExtra(context.getString(R.string.Notification_KEY), true);
			// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
			// Activity; CLEAR_TOP reuses an existing BaseActivity in that task.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.setType("text/plain");
			context.startActivity(intent2);
			if(hoverView!=null)
			{
				hoverView.collapse();
			}
		}
	}

	/**
	 * onItemLongClicked
	 * 
	 * @param holder (RephrasedWordsViewHolder)
	 * @param v (View)
	 *
	 * @return true
	 */
	public final boolean onItemLongClicked(RephrasedWordsViewHolder holder, View v)
	{
		// The sentence is taken from the list at the holder's current position, so it follows rows
		// that have moved since binding.
		copySentence(rephrases.get(holder.getAdapterPosition()));

		notifyItemChanged(selectedPosition);
		selectedPosition = holder.getAdapterPosition();
		notifyItemChanged(holder.getAdapterPosition());
		// Returning true consumes the long click, so no click follows it on release.
		return true;
	}

	/**
	 * setNewSentence
	 * 
	 * @param newSentence (String)
	 */
	public void setNewSentence(String newSentence)
	{
		searchText = newSentence;
	}

	public void setTranslatedText(String translatedText)
	{
		this.translatedText = translatedText;
	}

	/**
	 * Shows the options menu of a sentence.
	 * 
	 * @param v (View)
	 */
	public void showMenu(View v)
	{
		// A new popup and item list are built on each call, and the list lambda below captures
		// this list.
		ListPopupWindow popupWindow = new ListPopupWindow(context);
		List<RephraseMenuItem> menuItems = new ArrayList<>();
		menuItems.add(new RephraseMenuItem(0, R.string.Copy, R.drawable.ic_copy_icon));
		menuItems.add(new RephraseMenuItem(1, R.string.Pronounce, R.drawable.icon_play));
		menuItems.add(new RephraseMenuItem(2, R.string.Rephrase, R.drawable.ic_rephrase_menu_search));
		// Translate (id 3) is left out when the search language equals the interface language, so
		// list index and id differ after index 2. For example, the list is then ids [0,1,2,4], and
		// tapping index 3 gives id 4, Share.
		if (!searchLanguageCode.equals(SynPreferences.getInstance().getInterfaceLanguage().getLanguageCode()))
		{
			menuItems.add(new RephraseMenuItem(3, R.string.Translate, R.drawable.ic_translate));
		}
		menuItems.add(new RephraseMenuItem(4, R.string.Share, R.drawable.icon_share));

		RephraseMenuItemAdapter menuItemAdapter = new RephraseMenuItemAdapter(context, menuItems);

		popupWindow.setAnchorView(v);
		popupWindow.setBackgroundDrawable(
		                ContextCompat.getDrawable(context, R.drawable.rephrase_menu_item_rounded_bg));
		popupWindow.setAdapter(menuItemAdapter);
		// A width of 200 dp is converted to pixels for this screen's density.
		popupWindow.setWidth(SynUtils.convertDpToPixel(context, 200));
		popupWindow.setOnItemClickListener(
		                (adapterView, view, i, l) -> onMenuItemClicked(menuItems, popupWindow, adapterView, view,
		                                i, l));
		popupWindow.show();
	}

	/**
	 * stopPlaying
	 */
	public void stopPlaying()
	{
		// Safe to call before anything was spoken; only the existing synthesizer, if any, is
		// stopped.
		if (speechSynthesizer != null)
		{
			speechSynthesizer.stopPlayback();
		}
		LogHelper.logThis("rephrase", "stopPlaying: ended");
	}

	/**
	 * onMenuItemClicked
	 * 
	 * @param menuItems (List<RephraseMenuItem>)
	 * @param popupWindow (ListPopupWindow)
	 * @param adapterView (AdapterView<?>)
	 * @param view (View)
	 * @param i (int)
	 * @param l (long)
	 */
	public final void onMenuItemClicked(List<RephraseMenuItem> menuItems, ListPopupWindow popupWindow,
	                AdapterView<?> adapterView, View view, int i, long l)
	{
		// The sentence comes from menuPosition, set by onOptionsClicked, not from the tapped menu
		// view.
		RephraseModel rephraseModel = rephrases.get(menuPosition);
		// The id is read from the item rather than using the index, because the Translate item may
		// be missing.
		int menuItemId = menuItems.get(i).getId();
		switch (menuItemId)
		{
		case 0:
			copySentence(rephraseModel);
			break;
		case 1:
			pronounceSentence(rephraseModel);
			break;
		case 2:
			rephraseSentence(rephraseModel);
			break;
		case 3:
			translateSentence(rephraseModel, menuPosition);
			break;
		case 4:
			shareSentence(rephraseModel);
			break;

		}
		// The popup is dismissed after any item, including an id that matches no case.
		popupWindow.dismiss();
	}

	/**
	 * speakSentence
	 * 
	 * @param text (String)
	 */
	public final void speakSentence(String text)
	{
		// Nothing is spoken without a context or a network connection.
		if (context != null && NetworkManager.getInstance().isConnected())
		{
			stopPlaying();
			// A fresh synthesizer picks up the current voice speed from preferences each time.
			speechSynthesizer = new SpeechSynthesizer(SynPreferences.getInstance().getVoiceSpeed());
			speechSynthesizer.speak(searchLanguageCode, text);
		}
	}

	/**
	 * update
	 * 
	 * @param rephrases (ArrayList<RephraseModel>)
	 */
	public void update(ArrayList<RephraseModel> rephrases)
	{
		// The contents are replaced in the same list instance. If the argument is that same list,
		// clear() empties it first and the list ends up empty. Nothing here notifies the adapter,
		// so visible rows keep their old content until it is notified.
		this.rephrases.clear();
		this.rephrases.addAll(rephrases);
	}

	/**
	 * pronounceSentence
	 * 
	 * @param rephraseModel (RephraseModel)
	 */
	public final void pronounceSentence(RephraseModel rephraseModel)
	{
		// Analytics events are recorded, then playback goes through speakSentence and its
		// connectivity check.
		SYNAnalytics.getInstance().recordResultsEvent("rephrase_pronounce", null, 0L);
		SYNAnalytics.getInstance().recordResultsEvent("voice", "source", 0L);
		speakSentence(rephraseModel.sentence);
	}

	/**
	 * rephraseSentence
	 * 
	 * @param rephraseModel (RephraseModel)
	 */
	public final void rephraseSentence(RephraseModel rephraseModel)
	{
		SYNAnalytics.getInstance().recordResultsEvent("rephrase_rephrase", null, 0L);
		// The sentence and search language are handed to EventBus subscribers; the adapter itself
		// changes nothing.
		EventBus.getDefault().post(new SynonymPressEvent(searchLanguageCode, rephraseModel.sentence));
	}

	/**
	 * shareSentence
	 * 
	 * @param rephraseModel (RephraseModel)
	 */
	public final void shareSentence(RephraseModel rephraseModel)
	{
		SYNAnalytics.getInstance().recordResultsEvent("rephrase_share", null, 0L);
		// The system chooser lets the user pick the target app, with a localized title.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, rephraseModel.sentence);
		sendIntent.setType("text/plain");
		context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.KShareSynonym)));
	}

	/**
	 * translateSentence
	 * 
	 * @param rephraseModel (RephraseModel)
	 * @param position (int)
	 */
	public final void translateSentence(RephraseModel rephraseModel, int position)
	{
		SYNAnalytics.getInstance().recordResultsEvent("rephrase_translate", null, 0L);
		// The model is stored and the old text cleared, so the previous translation cannot appear
		// on the newly chosen row before its own text arrives.
		translatedModel = rephraseModel;
		translatedText = null;
		EventBus.getDefault().post(new ItemRephraseTranslateEvent(rephraseModel, position));
	}

	/**
	 * Inner (non-static) class, so its handlers reach the adapter's state and methods directly.
	 */
	public class RephrasedWordsViewHolder extends RecyclerView.ViewHolder
	{
		public ConstraintLayout layout;
		public final TextView sentenceText;

		public final ImageView favImage;

		public final ImageButton optionsButton;
		public       TextView    translationText;
		public final ImageView   copyIcon;
		public TextView  rudeLabel;
		public LinearLayout translationLayout;


		/**
		 * RephrasedWordsViewHolder: constructor
		 * 
		 * @param itemView (View)
		 */
		public RephrasedWordsViewHolder(View itemView)
		{
			super(itemView);
			// Looks up all child views once per holder; bind only updates their content and
			// listeners.
			layout = itemView.findViewById(R.id.rephraseLayout);
			sentenceText = itemView.findViewById(R.id.rephrasedSentence);
			favImage = itemView.findViewById(R.id.rephraseFavImage);
			optionsButton = itemView.findViewById(R.id.rephraseOptionsButton);
			translationText = itemView.findViewById(R.id.translationTV);
			copyIcon = itemView.findViewById(R.id.rephraseCopyIcon);
			rudeLabel = itemView.findViewById(R.id.rephrasedRudeExcl);
			translationLayout = itemView.findViewById(R.id.translationLayout);
		}

		/**
		 * onFavouriteClicked
		 * 
		 * @param rephraseModel (RephraseModel)
		 * @param v (View)
		 */
		public final void onFavouriteClicked(RephraseModel rephraseModel, View v)
		{
			// The icon follows the state returned by the toggle instead of querying Realm again.
			boolean isFavourite = favItemClicked(rephraseModel);
			favImage.setImageDrawable(ContextCompat.getDrawable(getContext(RephrasedWordsAdapter.this),
			                isFavourite ? R.drawable.ic_fav_selected_icon
			                                : R.drawable.ic_fav_not_selected_icon_rephrase));
		}

		/**
		 * onOptionsClicked
		 * 
		 * @param v (View)
		 */
		public final void onOptionsClicked(View v)
		{
			// The position must be stored before the menu opens so onMenuItemClicked acts on this
			// row.
			setMenuPosition(RephrasedWordsAdapter.this, getAdapterPosition());
			showMenu(v);
		}

		public final void onCopyClicked(View v)
		{
			// Reads the position when the tap happens, so the copied sentence matches the row's
			// current data.
			copySentence(getRephrases(RephrasedWordsAdapter.this).get(getAdapterPosition()));
		}

		/**
		 * stripPunct
		 * 
		 * @param text (String)
		 *
		 * @return the text with punctuation, symbols and digits replaced by spaces
		 */
		public final String stripPunct(String text)
		{
			// replace punctuation, symbols and digits with spaces
			text = text.replaceAll("[%§£/?!¡.,:;><{}[\\\\]()^ˆ&%#~˜|\\\\=+÷±*@€°˚$0123456789_¯•«»©®™]", " ");
			// The text keeps its length and word order; only matched characters become spaces.
			return text;
		}

		/**
		 * bind
		 * 
		 * @param rephraseModel (RephraseModel)
		 */
		public void bind(RephraseModel rephraseModel)
		{
			// bold words that are not in search phrase
			String[] splitWords = rephraseModel.sentence.split(" ");
			// The sentence is rebuilt as HTML, word by word, with a trailing space after each
			// word.
			String newText = "";

			for (String word : splitWords)
			{
				// For example, "Cat," becomes "Cat " and trims to "Cat", which matches the search
				// "the cat sat" and so stays plain. A word made only of punctuation trims to an
				// empty term, matches any search and is never bolded.
				String w = stripPunct(word);
				boolean match = matchesSearch(w.trim());
				if (match)
				{
					newText = newText.concat(word + " ");
				}
				else
				{
					// The original word, punctuation included, is wrapped, not the stripped form.
					String boldText = "<b>" + word + "</b> ";
					newText = newText.concat(boldText);
				}
			}

			sentenceText.setText(Html.fromHtml(newText));
			// The favourite state is read from Realm on every bind, so it reflects changes made in
			// other rows or screens.
			if (isFavourite(getFavouritesId(RephrasedWordsAdapter.this, rephraseModel.sentence)))
				favImage.setImageDrawable(ContextCompat.getDrawable(getContext(RephrasedWordsAdapter.this),
				                R.drawable.ic_fav_selected_icon));
			else
				favImage.setImageDrawable(ContextCompat.getDrawable(getContext(RephrasedWordsAdapter.this),
				                R.drawable.ic_fav_not_selected_icon_rephrase));
			// Rebinding replaces the listener, so a recycled view acts on its current model.
			favImage.setOnClickListener(v -> onFavouriteClicked(rephraseModel, v));

			optionsButton.setOnClickListener(v -> onOptionsClicked(v));

			// Reference equality ties the translation to the exact model passed to
			// translateSentence; the text must also be present and non-empty.
			if (rephraseModel == translatedModel && getTranslatedText(RephrasedWordsAdapter.this)!=null && !getTranslatedText(RephrasedWordsAdapter.this).isEmpty())
			{
				translationLayout.setVisibility(View.VISIBLE);
				translationText.setText(getTranslatedText(RephrasedWordsAdapter.this));
			}
			else
			{
				translationLayout.setVisibility(View.GONE);
			}

			// The translation is shown only on the row whose sentence was sent for translation,
			// and stays there across rebinds until another sentence is translated.

			rudeLabel.setVisibility(rephraseModel.getClassification().equalsIgnoreCase("rude") ? View.VISIBLE : View.GONE);

			// The overlay layout swaps the favourite and options controls for a copy icon on a
			// white background with black text.
			if(isOverlayMode(RephrasedWordsAdapter.this))
			{
				layout.setBackgroundColor(ContextCompat.getColor(getContext(RephrasedWordsAdapter.this), R.color.white));
				copyIcon.setVisibility(View.VISIBLE);
				favImage.setVisibility(View.GONE);
				optionsButton.setVisibility(View.GONE);
				sentenceText.setTextColor(Color.BLACK);
				copyIcon.setOnClickListener(v -> onCopyClicked(v));
			}
		}
	}
}
