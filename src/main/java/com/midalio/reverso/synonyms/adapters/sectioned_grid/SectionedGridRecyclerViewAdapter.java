/*
 * Shows search results as one flat grid list of SectionData rows, where each row's type decides
 * its layout and full-width rows alternate with one-cell synonym items. The constructor regroups
 * antonym rows under one header, loads favourite flags from the Realm store, mirrors the two inner
 * adapters' change notifications, and installs the span lookup. Header, example, antonym,
 * three-dots and show-more rows are built here; every other row type is created by the synonym
 * adapter, and synonym rows are also bound by it. User actions turn into EventBus events, mostly
 * MoreSynonymsEvent, which carries the shared clickedPosition, mergeClusters and azButtonStates
 * values.
 */
package com.midalio.reverso.synonyms.adapters.sectioned_grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.adapters.syn_results.SynonymsViewHolderItem;
import com.midalio.reverso.synonyms.events.FavoritesEvent;
import com.midalio.reverso.synonyms.events.GroupableSearchEvent;
import com.midalio.reverso.synonyms.events.MoreSynonymsEvent;
import com.midalio.reverso.synonyms.events.OpenConjugatorEvent;
import com.midalio.reverso.synonyms.events.PlayExampleEvent;
import com.midalio.reverso.synonyms.events.SynonymPressEvent;
import com.midalio.reverso.synonyms.fragments.SearchResultsFragment;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AntonymsViewHolder;

public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Log tag built from the class's simple name.
     */
    private static final String              logTag     = SectionedGridRecyclerViewAdapter.class.getSimpleName();
    /**
     * Flat row list indexed by adapter position. regroupAntonyms may replace it in the
     * constructor, and resetData replaces it later.
     */
    ArrayList<SectionData> sections;
    /**
     * Used for inflating child rows, loading colours, drawables and strings, and copying to the
     * clipboard.
     */
    Context context;
    /**
     * Called from onShowMoreClick when the account type is not 2.
     */
    SearchResultsFragment.SearchResultsAdapterCallback showMoreCallback;

    //The recycler view these items are shown in
    RecyclerView  recyclerView;
    //Adapter to delegate synonyms
    private RecyclerView.Adapter synonymAdapter, gridAdapter;
    //Row layouts and the view ids looked up in them
    private int     grammarHeaderLayout, exampleHeaderLayout, button3DotsLayout;
    /**
     * View id looked up in the grammar header layout for the title text.
     */
    private int     grammarHeaderTextId;
    /**
     * When false, getItemCount reports 0 rows. Each inner-adapter observer overwrites it, so the
     * inner adapter that notified last decides it.
     */
    private boolean hasItems           = true;
    private int     exampleHeaderTextId;
    /**
     * Flipped on every A–Z click whatever the section; it is only logged.
     */
    private boolean selectionType      = false;
    /**
     * View ids handed to the view holders; they are not resolved here.
     */
    private int     moreButtonId, lessButtonId,
            threeDotsButtonId, examplesLayoutId, favOnButtonId, favOffButtonId, conjugatorButtonId, groupableButtonId, azButtonId;
    /**
     * A–Z toggle state per grammar header title. The same map object is passed in every
     * MoreSynonymsEvent this adapter posts.
     */
    private Map<String, Boolean> azButtonStates = new HashMap<String, Boolean>();
    /**
     * A single cycle 0 -> 1 -> 2 -> 0 for the last clicked example row. Clicking a different
     * example resets the style of the previous one and starts the cycle again.
     */
    private int              exampleClickState  = 0;
    /**
     * Example row that last started the click cycle; null until the first example click.
     */
    private TextView         exampleClickView;
    /**
     * Search term used for favourite ids, play, conjugator and groupable events.
     */
    private String           query;
    /**
     * groupable is derived from groupableEnabled and mergeClusters by setGroupableIconStatus.
     * azFilterVisible is one flag for the whole adapter, applied to each grammar header when it is
     * bound.
     */
    private boolean groupableEnabled, groupable = false, mergeClusters, conjugatorEnabled, azFilterVisible;
    /**
     * Position of the last row that set it. Events from the three-dots, A–Z and less buttons send
     * this stored value rather than their own row's position.
     */
    private int clickedPosition=0;
    /**
     * Requires the RecyclerView to already have a GridLayoutManager, because the constructor casts
     * it to install the span lookup. The order matters: sections is set before regroupAntonyms,
     * and mergeClusters is set before setFavouritesIconStatus reads it.
     */
    public SectionedGridRecyclerViewAdapter(Context context, String query, int grammarHeaderLayout,
                                            int grammarHeaderTextId, RecyclerView view,
                                            RecyclerView.Adapter synonims, RecyclerView.Adapter collocations,
                                            int exampleHeaderLayout, int exampleHeaderTextId, ArrayList<SectionData> sections,
                                            int button3DotsLayout, int moreButtonId, int lessButtonId,
                                            int threeDotsButtonId, int examplesLayoutId, final int favOnButtonId, int favOffButtonId,
                                            int conjugatorButtonId, int groupableButtonId, int azButtonId, boolean groupableEnabled,
                                            boolean mergeClusters, boolean conjugatorEnabled, SearchResultsFragment.SearchResultsAdapterCallback searchResultsAdapterCallback) {
        this.query = query;
        this.grammarHeaderLayout = grammarHeaderLayout;
        this.grammarHeaderTextId = grammarHeaderTextId;
        this.synonymAdapter = synonims;
        this.gridAdapter = collocations;
        this.button3DotsLayout = button3DotsLayout;
        this.moreButtonId = moreButtonId;
        this.lessButtonId = lessButtonId;
        this.threeDotsButtonId = threeDotsButtonId;
        this.examplesLayoutId = examplesLayoutId;
        this.favOnButtonId = favOnButtonId;
        this.favOffButtonId = favOffButtonId;
        this.conjugatorButtonId = conjugatorButtonId;
        this.groupableButtonId = groupableButtonId;
        this.azButtonId = azButtonId;
        this.groupableEnabled = groupableEnabled;
        this.mergeClusters = mergeClusters;
        this.conjugatorEnabled = conjugatorEnabled;

        this.context = context;
        this.recyclerView = view;
        this.exampleHeaderLayout = exampleHeaderLayout;
        this.exampleHeaderTextId = exampleHeaderTextId;
        this.showMoreCallback = searchResultsAdapterCallback;
        this.sections = sections;
        // Runs only here. resetData neither regroups antonyms nor refreshes favourite flags.
        regroupAntonyms();
        setFavouritesIconStatus();

        // Forwards the collocation adapter's changes to this adapter using the same positions.
        // Before forwarding, hasItems is set from that adapter's own count.
        gridAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                hasItems = gridAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasItems = gridAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionStart, itemCount);
            }

            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasItems = gridAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            public void onItemRangeRemoved(int positionStart, int itemCount) {
                hasItems = gridAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });

        // Same forwarding for the synonym adapter. Whichever adapter notified last sets hasItems,
        // so an empty synonym adapter hides every row even when the other adapter has items.
        synonims.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                hasItems = synonymAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasItems = synonymAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionStart, itemCount);
            }

            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasItems = synonymAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            public void onItemRangeRemoved(int positionStart, int itemCount) {
                hasItems = synonymAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });

        // Grammar, example and antonym headers, three-dots buttons and show-more rows take the
        // whole row width. Every other row takes one span.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    public int getSpanSize(int position) {
                        return (isHeaderPosition(position) || isButtonPosition(position) || isShowMorePosition(position)) ? layoutManager.getSpanCount() : 1;
                    }
                });
    }

    /**
     * For each grammar header, looks up a stored SynonymResponse flagged as favourite and copies
     * its flag into the row. A header keeps its previous flag unless exactly one record matches.
     */
    public void setFavouritesIconStatus() {
        // Falls back to an empty language code when no preferred target language is set.
        String targetLanguageCode = SynPreferences.getInstance().getPreferredTargetLanguage() != null
                ? SynPreferences.getInstance().getPreferredTargetLanguage().getLanguageCode() : "";

        int position = 0;
        for (SectionData data : sections) {
            if (data.getType() == SectionData.SECT_GRAMMAR_HEADER) {
                // Passes the list index, which getClosestGrammarSection compares against each
                // header's recycler position.
                String type = getClosestGrammarSection(position);
                // The id comes from the header's own merge flag, while the query below filters on
                // the adapter-wide mergeClusters field.
                int id = SynUtils.getFavouritesId(query, type, targetLanguageCode, data.isMergeClusters());

                LogHelper.logThis(logTag, "setFavouritesIconStatus: [" + type + "], id=" + id);

                WhereDatabaseCondition condition = new WhereDatabaseCondition();
                condition.put("id", id);
                condition.put("mergeClusters", Boolean.valueOf(mergeClusters));
                condition.put("isFavourite", Boolean.TRUE);
                List response = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, condition);
                if (response != null) {
                    LogHelper.logThis(logTag, "setFavouritesIconStatus: size=" + response.size());
                }

                if ((response != null) && (response.size() == 1)) {
                    SynonymResponse rs = (SynonymResponse) response.get(0);
                    data.setFavorite(rs.isFavourite());
                }
            }

            position++;
        }
    }

    /**
     * Removes every antonym header and antonym row and re-adds one header at the end of the list,
     * holding the collected antonyms as its child section. Only a header whose section is still
     * null qualifies; if several do, the last one is kept. Antonym rows that appear before any
     * such header are dropped. When no such header exists, the list is left unchanged.
     */
    private void regroupAntonyms() {
        ArrayList<SectionData> newSections = new ArrayList<>();
        List<SectionData> antonyms = new ArrayList<>();
        SectionData antsHeader = null;
        for (SectionData section : sections) {
            if (section.getType() != SectionData.SECT_ANTONYMS_HEADER && section.getType() != SectionData.SECT_ANTONYM) {
                newSections.add(section);
            } else {
                if (section.getType() == SectionData.SECT_ANTONYMS_HEADER && section.getSection() == null) {
                    antsHeader = section;
                }
                // An antonym is collected only once a qualifying header has been seen.
                if ((antsHeader != null && antsHeader.getSection() == null) && section.getType() == SectionData.SECT_ANTONYM)
                {
                    antonyms.add(section);
                }

            }
        }
        // The header's section is still null at this point, so this also means a qualifying header
        // was found.
        if ((antsHeader != null && antsHeader.getSection() == null)) {
            antsHeader.setSection(antonyms);
            newSections.add(antsHeader);
            sections = newSections;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == SectionData.SECT_GRAMMAR_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(grammarHeaderLayout, parent, false);
            return new SectionViewHolder(view, grammarHeaderTextId, moreButtonId, lessButtonId, favOnButtonId, favOffButtonId, conjugatorButtonId, groupableButtonId, azButtonId, context);
        } else if(viewType == SectionData.SECT_EXAMPLE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(exampleHeaderLayout, parent, false);
            return new SectionExamplesViewHolder(view, exampleHeaderTextId, threeDotsButtonId, examplesLayoutId);
        } else if(viewType == SectionData.SECT_ANTONYMS_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_antonyms_example, parent, false);
            return new AntonymsViewHolder(view);
        }
        else if(viewType == SectionData.SECT_3_DOTS_BUTTON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(button3DotsLayout, parent, false);
            return new Button3DotsViewHolder(view, threeDotsButtonId);
        } else if(viewType == SectionData.SECT_SHOW_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_show_more, parent, false);
            return new SectionShowMoreViewHolder(view);
        } else {
            return synonymAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * The result reaches the screen only when grammar headers are bound again.
     */
    public void setGroupableIconStatus() {
        groupable = groupableEnabled && mergeClusters;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final SectionData data = sections.get(position);
        final int type = data.getType();
        Log.d(logTag, "onBindViewHolder: data "+data.getTitle());
        if(type == SectionData.SECT_GRAMMAR_HEADER) {
            final SectionViewHolder holder = (SectionViewHolder) viewHolder;
            // The trimmed title is also the key under which onAzClick stores the A–Z state.
            final String title = data.getTitle().trim();
            holder.title.setText(title);
            holder.setCustomBackground(title);
            // For a header this is normally its own title, or a later header's title when recycler
            // positions differ from list positions.
            final String t = getClosestGrammarSection(position);
            holder.btnMore.setOnClickListener(v -> onMoreClick(position, holder, v));

            holder.btnLess.setOnClickListener(v -> onLessClick(holder, position, data, v));

            holder.btnGroupable.setOnClickListener(v -> onGroupableClick(data, v));

            holder.btnFavOn.setOnClickListener(v -> onFavoriteAdd(t, data, holder, v));

            holder.btnFavOff.setOnClickListener((v -> onFavoriteRemove(t, data, holder, v)));

            holder.btnConjugator.setOnClickListener(v -> onConjugatorClick(data, v));

            holder.btnAZ.setOnClickListener(v -> onAzClick(title, holder, t, v));

                holder.setFavorite(data.isFavorite());

                // The conjugator button appears only when conjugation is enabled and the grammar
                // section at this header's recycler position equals the localized verb label,
                // ignoring case.
                holder.setConjugator(getClosestGrammarSection(data.getRecyclerPos()).trim().equalsIgnoreCase(context.getString(R.string.KVerb)) && conjugatorEnabled);

                holder.setGroupable(groupable);

            holder.setBtnAZ(azFilterVisible);
        } else if(type == SectionData.SECT_EXAMPLE_HEADER) {
            getClosestGrammarSection(position);
            final SectionExamplesViewHolder holder = (SectionExamplesViewHolder) viewHolder;
            Log.d(logTag, "onBindViewHolder: SEC EXAMPLE HEADER: "+data.getTitle().trim());
            holder.title.setText(data.getTitle().trim());

            // Child views are cleared first so that a recycled holder does not keep another
            // section's examples.
            if(data.getSection() != null) {
                holder.layoutExamples.removeAllViews();
                for(SectionData d : data.getSection()) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_example, null);
                    final TextView example = (TextView) view.findViewById(R.id.example);
                    example.setText(d.getTitle());

                    if(d.getExample() != null) {
                        // The two appended dots are added so the play icon has characters to
                        // replace. The image span covers the last two characters of the parsed
                        // text, which are those dots.
                        String text = d.getExample().getExample() + "  ..";
                        Spanned spannedText = formatHtmlTags(text);
                        SpannableString spannableText = new SpannableString(spannedText);
                        Drawable d2 = ContextCompat.getDrawable(context, R.drawable.icon_play_example);
                        // Shrinks the play icon to a quarter of its size before its bounds are set
                        // from the new intrinsic size.
                        Drawable dr = scaleImage(d2, 0.25f);
                        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                        spannableText.setSpan(new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM), spannedText.length() - 2, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        example.setText(spannableText);
                    }
                    // Each example view gets its own listener, but all of them share the single
                    // click-cycle state in this adapter.
                    example.setOnClickListener(v -> onExampleClick(example, d, v));
                    holder.layoutExamples.addView(view);
                }
            }
            holder.btn3Dots.setOnClickListener(v -> onExampleMoreClick(position, v));
            // Rows from an extra search always show the three-dots button as off.
            if (data.isFromExtraSearch()) {
                holder.setStatus(false);
            } else {
                holder.setStatus(data.isBtn3DotsStatus());
            }
        }else  if(type == SectionData.SECT_ANTONYMS_HEADER) {

            final AntonymsViewHolder holder = (AntonymsViewHolder) viewHolder;
            // The collapsed text joins the first six entries at most. Entries without a cluster
            // are skipped, so the text can name fewer than six. For example, clusters a, b and c
            // give " a, b, c".
            final int collapsedAntonymsCount=6;
            int max=0;
            String s="";
            if (data.getSection() != null) {
                holder.title.setText(data.getTitle().trim());
                if(data.getSection().size()<collapsedAntonymsCount)
                    max=data.getSection().size();
                else
                    max=collapsedAntonymsCount;
                for (int i = 0; i < max; i++) {
                    SectionData d = data.getSection().get(i);
                    if(d.getCluster()!= null){

                        if(s.isEmpty()){
                            // The first name found starts the text.
                            s=String.format(" %s",d.getCluster().getSynonym());
                        }
                        else
                            s=String.format("%s, %s",s,d.getCluster().getSynonym());
                    }
                }
                if (data.getSection() != null) {
                    holder.antonymsContainer.removeAllViews();
                    // A tag of false marks the collapsed state, which onAntonymsToggle reads.
                    holder.antonymsContainer.setTag(false);
                    addAntonymView(s,holder.antonymsContainer);
                }

                final String finalS = s;
                // The same collapsed text is reused for both states, so the expanded view also
                // lists at most six names.
                holder.toggleView.setOnClickListener(v ->  onAntonymsToggle(holder, finalS, data, v));

            }

        }
        else if(type == SectionData.SECT_3_DOTS_BUTTON) {
            // The section name is fixed at bind time, but the event sends the stored
            // clickedPosition rather than this row's position.
            final String t = getClosestGrammarSection(position);
            final Button3DotsViewHolder holder = (Button3DotsViewHolder) viewHolder;
            holder.btn3Dots.setOnClickListener(v -> onButton3DotsClick(t, v));

            holder.setStatus(data.isBtn3DotsStatus());
        } else if(type == SectionData.SECT_SYNONYM) {
            SynonymsViewHolderItem holder = (SynonymsViewHolderItem) viewHolder;
            // This adapter takes the click and long-click handlers, and the synonym adapter then
            // binds the row using the same outer position.
            holder.containerSynonym.setOnClickListener(this);
            holder.containerSynonym.setOnLongClickListener(this);
            synonymAdapter.onBindViewHolder(viewHolder, position);
        } else if(type == SectionData.SECT_SHOW_MORE) {
            SectionShowMoreViewHolder holder = (SectionShowMoreViewHolder) viewHolder;
            holder.layoutShowMore.setOnClickListener(v -> onShowMoreClick(position, v));
        }
    }

    /**
     * Uses the name of the row just above the show-more row and remembers this row as the clicked
     * position. For example, a show-more row at position 8 requests the section named by row 7, or
     * "" if that lookup fails.
     */
    private void onShowMoreClick(int position, View v) {
        String sectionName = getSectionName(position);
        clickedPosition = position;
        // Asks for 50 synonyms for the section named by the preceding row.
        EventBus.getDefault().post(new MoreSynonymsEvent(sectionName, 50, MoreSynonymsEvent.EVENT_MORE, clickedPosition, mergeClusters, azButtonStates));
        setGroupableIconStatus();

        if (SynPreferences.getInstance().getAccountType() != 2)
        {
            showMoreCallback.onShowMoreClicked();
        }
    }


    private void onButton3DotsClick(String t, View v) {
        // Requests 50 synonyms for the grammar section found at bind time.
        EventBus.getDefault().post(new MoreSynonymsEvent(t, 50, MoreSynonymsEvent.EVENT_MORE,clickedPosition, mergeClusters, azButtonStates));
        setGroupableIconStatus();
    }

    /**
     * Takes effect only when headers are bound again.
     */
    public void showAzFilter(boolean visibility) {
        azFilterVisible = visibility;
    }

    /**
     * Collapses a section: the A–Z filter is hidden for the whole adapter and on this header
     * before the request is posted. clickedPosition is not updated here.
     */
    private void onLessClick(SectionViewHolder holder, int position, SectionData data, View v) {
        setGroupableIconStatus();
        azFilterVisible=false;
        holder.setBtnAZ(false);
        // The count requested is the section's minimum synonym count.
        EventBus.getDefault().post(new MoreSynonymsEvent(sections.get(position).getTitle(), data.getMinSynonyms(), MoreSynonymsEvent.EVENT_LESS,clickedPosition, mergeClusters, azButtonStates));
    }

    private void onGroupableClick(SectionData data, View v) {
        EventBus.getDefault().post(new GroupableSearchEvent(data.getLanguageCode(), query));
    }

    /**
     * Expands a section: clickedPosition is stored first so the posted event carries this header's
     * position, and the A–Z filter is shown.
     */
    private void onMoreClick(int position, SectionViewHolder holder, View v) {
        clickedPosition = position;
        setGroupableIconStatus();
        azFilterVisible=true;
        holder.setBtnAZ(true);
        EventBus.getDefault().post(new MoreSynonymsEvent(sections.get(position).getTitle(), 50, MoreSynonymsEvent.EVENT_MORE,clickedPosition, mergeClusters, azButtonStates));
        Log.d(logTag, "onClick: clickedpos" + clickedPosition);
    }

    /**
     * Updates the row and its icon at once; the event then carries the grammar section name to
     * whatever stores favourites.
     */
    private void onFavoriteAdd(String t, SectionData data, SectionViewHolder holder, View v) {
        SYNAnalytics.getInstance().recordFavoritesEvent("Add Synonyms to Favorites", null, 0L);
        data.setFavorite(true);
        holder.setFavorite(data.isFavorite());
        EventBus.getDefault().post(new FavoritesEvent(query, t, true, mergeClusters));
    }

    /**
     * Mirrors onFavoriteAdd without the analytics call.
     */
    private void onFavoriteRemove(String t, SectionData data, SectionViewHolder holder, View v) {
        data.setFavorite(false);
        holder.setFavorite(data.isFavorite());
        EventBus.getDefault().post(new FavoritesEvent(query, t, false, mergeClusters));
    }

    private void onConjugatorClick(SectionData data, View v) {
        EventBus.getDefault().post(new OpenConjugatorEvent(2, query, data.getLanguageCode()));
        LogHelper.logThis(logTag, "onClick: mquery " + query);
    }

    /**
     * t is the header title used as the map key, and type is the grammar section sent in the
     * event. The first click on a title stores true, and each later click flips it: true, false,
     * true.
     */
    private void onAzClick(String t, SectionViewHolder holder, String type, View v) {

        if(!azButtonStates.containsKey(t)) {
            azButtonStates.put(t, true);
        } else {
            azButtonStates.put(t, !(azButtonStates.get(t)));
        }
        boolean sel = azButtonStates.get(t);
        Log.d(logTag, "onClick: btnAZ called ");
        selectionType = !selectionType;
        Log.d(logTag, "onClick: selectionType is: " + selectionType);
        holder.btnAZ.setSelected(sel);
        EventBus.getDefault().post(new MoreSynonymsEvent(type, 50, MoreSynonymsEvent.EVENT_MORE,clickedPosition, mergeClusters, azButtonStates));
    }

    /**
     * Rebuilds the container each time. Tag true means it is expanded, so a click collapses it
     * back to the joined text; tag false means it is collapsed, so a click builds the two columns.
     */
    private void onAntonymsToggle(AntonymsViewHolder holder, String antonyms, SectionData data, View v) {
        holder.antonymsContainer.removeAllViews();
        if((Boolean) holder.antonymsContainer.getTag()){
            addAntonymView(antonyms,holder.antonymsContainer);
            holder.antonymsContainer.setTag(false);
        } else {
            addExpandedAntonyms(antonyms, data.getSection(), holder.antonymsContainer);
            holder.antonymsContainer.setTag(true);
        }
    }

    /**
     * The row's SectionData is stored as the view tag, which onClick reads to post the matching
     * SynonymPressEvent.
     */
    private View createAntonymView(String antonymText, SectionData data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_antonym,null);

        TextView textView = (TextView) view.findViewById(R.id.itemAntonymTV);
        textView.setTextColor(ContextCompat.getColor(context, R.color.KExampleTextExpandedColor));
        textView.setTextSize(17);
        textView.setText(antonymText);
        view.setTag(data);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Reads the section name of the previous row. If that name is null, the event is sent with ""
     * and the old clickedPosition.
     */
    private void onExampleMoreClick(int position,View v) {
        String sectionName="";
        if(sections.size()>position-1&&sections.get(position-1).getSectionName() != null){
            sectionName = sections.get(position - 1).getSectionName();
            clickedPosition = position;}
        EventBus.getDefault().post(new MoreSynonymsEvent(sectionName, 50, MoreSynonymsEvent.EVENT_MORE,clickedPosition, mergeClusters, azButtonStates));
        setGroupableIconStatus();
    }

    /**
     * Clicking a new example first restores the previous one to the normal colour at 14sp. The
     * first click highlights it, the second plays it, and the third restores it.
     */
    private void onExampleClick(final TextView example, final SectionData d, View v) {
        if(exampleClickView != example) {
            if(exampleClickView != null) {
                exampleClickView.setTextColor(context.getResources().getColor(R.color.KExampleTextColor));
                exampleClickView.setTextSize(14);
            }
            exampleClickView = example;
            exampleClickState = 0;
        }
        if(exampleClickState == 0) {
            example.setTextColor(context.getResources().getColor(R.color.KSynonymsSelectedTextColor));
            example.setTextSize(16);
            exampleClickState += 1;
        } else if(exampleClickState == 1) {
            try {
                // This pause runs on the thread handling the click before the play event is
                // posted.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Rows without an example still get this listener but play nothing.
            if(d.getExample() != null) {
                EventBus.getDefault().post(new PlayExampleEvent(d.getLanguageCode(), d.getExample().getExample(), query));
            }
            exampleClickState += 1;
        } else if(exampleClickState == 2) {
            example.setTextColor(context.getResources().getColor(R.color.KExampleTextColor));
            example.setTextSize(14);
            exampleClickState = 0;
        }
    }

    /**
     * Used by the span lookup to make these header rows full width.
     */
    public boolean isHeaderPosition(int position) {
        return sections.get(position).getType() == SectionData.SECT_GRAMMAR_HEADER || sections.get(position).getType() == SectionData.SECT_EXAMPLE_HEADER
                || sections.get(position).getType() ==  SectionData.SECT_ANTONYMS_HEADER;
    }

    public boolean isExamplePosition(int position) {
        return sections.get(position).getType() == SectionData.SECT_EXAMPLE;
    }

    public boolean isSynonymPosition(int position) {
        return sections.get(position).getType() == SectionData.SECT_SYNONYM;
    }

    public boolean isButtonPosition(int position) {
        return sections.get(position).getType() == SectionData.SECT_3_DOTS_BUTTON;
    }

    public boolean isShowMorePosition(int position) {
        return sections.get(position).getType() == SectionData.SECT_SHOW_MORE;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the last notifying inner adapter is empty, which hides every row,
        // headers included.
        return hasItems ? sections.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the SectionData type constant, so the view type matches one of the cases in
        // onCreateViewHolder.
        return sections.get(position).getType();
    }

    /**
     * Scans the whole list and keeps the title of the last grammar header whose recycler position
     * is at or before the given position, or "" if there is none. For example, with Noun at
     * position 0 and Verb at position 7, position 9 gives Verb and position 3 gives Noun.
     */
    public String getClosestGrammarSection(int position) {
        String result = "";
        for(SectionData sd : sections) {
            if(sd.getType() == SectionData.SECT_GRAMMAR_HEADER && sd.getRecyclerPos() <= position) {
                result = sd.getTitle();
            }
        }
        return result;
    }

    /**
     * Replaces the whole row list and redraws everything, without regrouping antonyms or reloading
     * favourites.
     */
    public void resetData(ArrayList<SectionData> sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    /**
     * Drawables that are not bitmaps are returned unchanged. For a bitmap, each side is multiplied
     * by the factor and rounded, so 90×60 at 0.25 becomes 23×15, scaled without filtering.
     */
    public Drawable scaleImage(Drawable image, float scaleFactor) {
        if (!(image instanceof BitmapDrawable)) {
            return image;
        }
        Bitmap b = ((BitmapDrawable)image).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b,
                Math.round(image.getIntrinsicWidth() * scaleFactor),
                Math.round(image.getIntrinsicHeight() * scaleFactor), false);
        image = new BitmapDrawable(context.getResources(), bitmapResized);
        return image;
    }
    @Override
    public void onClick(View view) {
        if (R.id.container_synonym == view.getId()) {
            int id = recyclerView.getChildAdapterPosition(view);
            int pos = recyclerView.getChildLayoutPosition(view);
            clickedPosition=pos;
            Log.d(logTag, "onClick: " + id);
            // Only synonym rows post an event, so a container whose position maps to another row
            // type does nothing.
            if (isSynonymPosition(pos)) {
                SectionData section = sections.get(pos);
                EventBus.getDefault().post(new SynonymPressEvent(section.getCluster().getLanguage(), section.getCluster().getSynonym()));
            }
        }
        if(R.id.itemContainerAntonyms == view.getId()){
            Object ob=view.getTag();
            if(ob !=null){
                SectionData section = (SectionData) ob;
                EventBus.getDefault().post(new SynonymPressEvent(section.getCluster().getLanguage(), section.getCluster().getSynonym()));
            }

        }
    }

    @Override
    public boolean onLongClick(View view) {
        int pos = recyclerView.getChildLayoutPosition(view);
        SectionData d = sections.get(pos);
        SYNAnalytics.getInstance().recordResultsEvent("synonym", "copy", 0L);
        SynUtils.copyToClipboard(context, d.getCluster().getSynonym());
        return true;
    }

    /**
     * Shows the collapsed antonym text as one full-width line in the normal example colour.
     */
    private void addAntonymView(String antonyms, LinearLayout l) {
        View synView = LayoutInflater.from(context).inflate(R.layout.item_view_antonym, null);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = (TextView) synView.findViewById(R.id.itemAntonymTV);
        tv.setTextColor(ContextCompat.getColor(context, R.color.KExampleTextColor));
        tv.setText(antonyms);
        l.addView(synView, p);
    }

    private void addExpandedAntonyms(String antonyms, List<SectionData> clusters, LinearLayout antonymsContainer) {
        // The collapsed text is split back into names by commas, and the names are matched by
        // index to the entries that have a cluster. This matches only when no name contains a
        // comma. The first piece keeps the leading space.
        String itemsArray[] = antonyms.split(",");
        // Sets how many names go in the left column: up to three names all go left, four are split
        // two and two, and five or more put three on the left. For example, six names give three
        // in each column.
        int count = itemsArray.length;
        int max = 3;
        if (count > 3) {
            if (count == 4) {
                max = 2;
            } else {
                max = 3;
            }
        } else {
            max = count;
        }
        LinearLayout leftCol = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.expanded_antonyms_layout, null);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both columns share this parameters object, so each takes half the width.
        p.weight = 0.5f;
        // Entries that have a cluster are collected in order so that their indexes line up with
        // the pieces of the joined text.
        List<SectionData> named = new ArrayList<>();
        for (SectionData c : clusters) {
            if (c.getCluster() != null) {
                named.add(c);
            }
        }
        for (int i = 0; i < max; i++) {
            View itemV = createAntonymView(itemsArray[i], named.get(i));
            leftCol.addView(itemV);
        }
        antonymsContainer.addView(leftCol, p);
        LinearLayout rightCol = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.expanded_antonyms_layout, null);
        for (int i = max; i < count; i++) {
            View itemV = createAntonymView(itemsArray[i], named.get(i));
            rightCol.addView(itemV);
        }
        antonymsContainer.addView(rightCol, p);
    }

    public Spanned formatHtmlTags(String html)
    {
        // Uses the compact parsing mode on API 24 and above, and the single-argument form on older
        // versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        }
        else
            return Html.fromHtml(html);
    }

    /**
     * Returns the section name of the row before the given position. It returns "" when the
     * position is not below the list size, and when the lookup throws, as it does for position 0,
     * because the exception is swallowed.
     */
    public String getSectionName(int position) {
        String s="";
        try {
            if(sections.size()>position) {
                s = sections.get(position - 1).getSectionName();
            }
        }catch (Exception e)
       {

       }
        return s;
    }

}
