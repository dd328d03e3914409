/*
 * Shows synonym clusters as RecyclerView rows built from SectionData. setData stores the rows, and
 * for each titled grammar header it counts how many of the clusters that header covers are marked
 * most relevant. When that share is below 40 percent, it sets a bold flag on all of those
 * clusters, which onBindViewHolder reads. Each bound row shows the synonym, a language suffix when
 * the cluster's language differs from the preferred target language, and a colored marker for rude
 * or colloquial entries. getItemCount reports zero until setData has stored a list.
 */
package com.midalio.reverso.synonyms.adapters.syn_results;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.adapters.sectioned_grid.SectionData;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymCluster;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import java.util.ArrayList;
import java.util.List;

public class SynResultsAdapter extends RecyclerView.Adapter<SynonymsViewHolderItem> {
    public final static String logTag = "SynResultsAdapter";
    public final Context context;

    public boolean expanded;


    public List<SynonymCluster> clusters;
    public ArrayList<SectionData> sections;
    /**
     * Filled with the most relevant clusters in the constructor, then cleared and refilled by each
     * makeMoreRelevantList call.
     */
    public List<SynonymCluster> moreRelevantClusters;



    public SynResultsAdapter(Context context, ArrayList<SynonymCluster> clusters, boolean isExpanded) {
        this.context = context;
        this.clusters = clusters;

        this.moreRelevantClusters = new ArrayList<>();
        this.expanded=isExpanded;
        // sections is still null while the constructor runs, so the given clusters are read.
        for (int i = 0; i < this.clusters.size(); i++) {
            if (this.clusters.get(i).isMostRelevant())
                moreRelevantClusters.add(this.clusters.get(i));

        }

    }

    // get only more relevant clusters

    public final List<SynonymCluster> makeMoreRelevantList(List<SectionData> sections, int position) {
        // The shared list is reused, so anything returned earlier or built in the constructor is
        // emptied here. The result holds at most the one cluster at position, and is empty when
        // that row has no cluster or it is not most relevant.
        moreRelevantClusters.clear();
        SynonymCluster cluster = sections.get(position).getCluster();
        if (cluster != null) {
            if (cluster.isMostRelevant())
                moreRelevantClusters.add(cluster);
        }
        Log.d(logTag, "makeMoreRelevantList: "+ moreRelevantClusters.size());
        return moreRelevantClusters;
    }

    @Override
    public int getItemCount() {
        if (sections == null) {
            return 0;
        }
        return sections.size();
    }

    public void setData(ArrayList<SectionData> sectionData){
        this.sections = sectionData;
        Log.d(logTag, "setData: details "+ sections.size()+ " " + expanded);
        for (SectionData item: sections){
            // Each SECT_GRAMMAR_HEADER row with a title covers the next getSynonymNo entries after
            // its recycler position, stopping at the end of the list.
            if(item.getTitle()!=null && item.getType() == SectionData.SECT_GRAMMAR_HEADER){
                // Kept as float so relevant_no/no is float division: 1 relevant of 4 gives 0.25,
                // below 0.4, so all four get bolded. With a count of zero the loop is empty and
                // 0/0 gives NaN, which fails the test and leaves shouldBold false.
                float no = item.getSynonymNo();
                int relevant_no = 0;
                int start = item.getRecyclerPos()+1;
                // The bound is inclusive and clipped to the list size: a header at position 3 with
                // 4 synonyms covers positions 4 to 7.
                for(int i = start;i<= item.getRecyclerPos()+item.getSynonymNo() && i < sections.size(); i++){
                    SectionData d = sections.get(i);
                    if(d.getCluster()!=null){
                        if(d.getCluster().isMostRelevant()){
                            relevant_no++;
                        }
                    }
                }
                boolean shouldBold=false;
                float percentage;
                percentage = relevant_no/no;
                if(percentage<0.4f)
                    shouldBold=true;
                // The second pass writes the same flag to every covered cluster, relevant or not,
                // so a later header that overlaps this range overwrites it.
                for(int i = start;i<= item.getRecyclerPos()+item.getSynonymNo() && i < sections.size(); i++){
                    SectionData d = sections.get(i);
                    if(d.getCluster()!=null){
                        SynonymCluster cl = d.getCluster();
                        cl.shouldBeBold=shouldBold;

                    }
                }

            }
        }

        notifyDataSetChanged();

    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }

    @Override
    public void onBindViewHolder(@NonNull SynonymsViewHolderItem holder, int position) {
        Log.d(logTag, "onBindViewHolder: size"+sections.size());
        if(position<sections.size()) {
            SynonymCluster cluster;
            cluster = sections.get(position).getCluster();
            Log.d(logTag, "onBindViewHolder: isExpanded " + expanded);


            // Read on every bind, so a changed preference shows the next time a row is bound.
            SynLanguage userLanguage = SynPreferences.getInstance().getPreferredTargetLanguage();

            if (cluster != null) {
                String title = "";
                // Clusters in the preferred language show the bare synonym; any other language
                // code is appended in parentheses after it.
                if (cluster.getLanguage().compareTo(userLanguage.getLanguageCode()) != 0) {
                    title = " (" + cluster.getLanguage() + ")";
                }

                String header = "";
                // The "! " prefix makes index 0 a visible character that the color spans below can
                // tint; both spans cover only that character.
                if ( cluster.isRude() || cluster.isColloquial())
                    header = "! ";

                title = header + cluster.getSynonym() + title;
                Spannable sb = new SpannableString(title);

                if (cluster.isRude()) {
                    sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rude_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (cluster.isColloquial()) {
                    sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colloquial_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Bold needs both setData's flag and the cluster's own relevance. The else branch
                // sets the typeface back to normal because a recycled holder can still carry bold
                // from an earlier row.
                if(cluster.shouldBeBold && cluster.isMostRelevant())
                    holder.title.setTypeface(holder.title.getTypeface(), Typeface.BOLD);
                else
                    holder.title.setTypeface(Typeface.create(holder.title.getTypeface(), Typeface.NORMAL));
                Log.d(logTag, "onBindViewHolder: setting text: "+sb);
                holder.title.setText(sb);

            }
        }
    }

    @NonNull
    @Override
    public SynonymsViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_synonym, parent, false);
        return new SynonymsViewHolderItem(itemView);
    }
}
