/*
 * Holds one row of a sectioned synonym list: its kind in type, its position, title, the cluster or
 * example it shows, and flags for its show-more and three-dots buttons. Each constructor fills a
 * different subset of fields, and the one taking synonymNo and minSynonyms also works out whether
 * the row gets a show-more button. A row can own a nested list of child rows through addSection
 * and carry a section name. The nested comparators order rows by the synonym text of their
 * cluster, and each one treats rows without a cluster differently.
 */
package com.midalio.reverso.synonyms.adapters.sectioned_grid;

import android.util.Log;

import com.midalio.reverso.synonyms.models.SynonymCluster;
import com.midalio.reverso.synonyms.models.SynonymExample;
import com.midalio.reverso.synonyms.utils.SafeComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class SectionData {
    /**
     * Returned by getTag and used as the tag for the comparators' debug logs.
     */
    public static final String TAG = "SectionData";
    /**
     * Holds one of the SECT_ constants below; this value is how rows of different kinds are told
     * apart.
     */
    public int type;
    public int recyclerPos;
    public String title;
    public SynonymCluster cluster;
    public SynonymExample example;
    /**
     * hasButton and btnStatus are derived in the counting constructor. btn3DotsStatus comes from
     * the third constructor or its setter.
     */
    public boolean hasButton;
    public boolean btnStatus;
    public boolean btn3DotsStatus;
    /**
     * Compared with minSynonyms in the counting constructor to pick the button flags.
     */
    public int synonymNo;
    public String partOfSpeech;
    public String languageCode;
    public int minSynonyms;
    /**
     * favorite starts false. partOfSpeech has no setter or constructor argument, so only direct
     * assignment fills it.
     */
    public boolean favorite = false;
    public boolean mergeClusters;
    public boolean fromExtraSearch;

    /**
     * Child rows; null until setSection or the first addSection supplies a list.
     */
    public List<SectionData> section;
    /**
     * Matched by SectionOrderComparator to decide which rows it orders.
     */
    public String sectionName;

    /**
     * Row kinds numbered 0 to 8 in declaration order, since each is the previous one plus one.
     * Inserting a kind shifts the number of every kind after it. They are static but not final, so
     * an assignment anywhere changes them for all rows.
     */
    public static int SECT_GRAMMAR_HEADER = 0;
    public static int SECT_SYNONYM = SECT_GRAMMAR_HEADER + 1;
    public static int SECT_EXAMPLE_HEADER = SECT_SYNONYM + 1;
    public static int SECT_EXAMPLE = SECT_EXAMPLE_HEADER + 1;
    public static int SECT_3_DOTS_BUTTON = SECT_EXAMPLE + 1;

    public static int SECT_SUGGESTIONS = SECT_3_DOTS_BUTTON + 1;
    public static int SECT_ANTONYMS_HEADER = SECT_SUGGESTIONS + 1;
    public static int SECT_ANTONYM = SECT_ANTONYMS_HEADER + 1;
    public static int SECT_SHOW_MORE = SECT_ANTONYM + 1;


    /**
     * Constructor for rows without counting; the button flags, synonymNo and minSynonyms keep
     * their defaults of false and 0.
     */
    public SectionData(int type, int recyclerPos, String title, SynonymCluster cluster, SynonymExample example,
                       String languageCode, boolean mergeCluster) {
        this.type = type;
        this.recyclerPos = recyclerPos;
        this.title = title;
        this.cluster = cluster;
        this.example = example;
        this.languageCode = languageCode;
        this.mergeClusters = mergeCluster;
    }

    /**
     * Counting constructor; synonymsSize is used only to pick the button flags and is not stored.
     */
    public SectionData(int type, int recyclerPos, String title, SynonymCluster cluster, SynonymExample example,
                       int synonymNo, String languageCode, int minSynonyms, int synonymsSize, boolean mergeCluster) {
        this.type = type;
        this.recyclerPos = recyclerPos;
        this.title = title;
        this.cluster = cluster;
        this.example = example;
        this.synonymNo = synonymNo;
        this.languageCode = languageCode;
        this.minSynonyms = minSynonyms;
        this.mergeClusters = mergeCluster;

        // When the cluster has exactly minSynonyms synonyms, no row needs a button, whatever
        // synonymNo is.
        if(synonymsSize == minSynonyms) {
            /*
             * no need for show more button
             * because all synonyms are already visible
             */
            this.hasButton = false;
            this.btnStatus = false;
            this.btn3DotsStatus = false;
        }else if(synonymNo < minSynonyms){
            this.hasButton = false;
        }else{

            this.hasButton = true;
            // btnStatus is true only at exactly the threshold. Example with minSynonyms 4 and
            // synonymsSize 10: synonymNo 2 gets no button, 4 gets a button with btnStatus true,
            // and 7 gets a button with btnStatus false.
            this.btnStatus = synonymNo == minSynonyms;
        }
    }

    /**
     * Constructor for rows whose three-dots visibility is given directly; hasButton and btnStatus
     * stay false.
     */
    public SectionData(int type, int recyclerPos, String title, SynonymCluster cluster, SynonymExample example,
                       boolean btn3DotsStatus, String languageCode, boolean mergeCluster
    ) {
        this.type = type;
        this.recyclerPos = recyclerPos;
        this.title = title;
        this.cluster = cluster;
        this.example = example;
        this.btn3DotsStatus = btn3DotsStatus;
        this.languageCode = languageCode;
        this.mergeClusters = mergeCluster;
    }

    /**
     * Leaves every field at its default: type 0, which equals SECT_GRAMMAR_HEADER, favorite false
     * and section null.
     */
    public SectionData() {

    }

    public SynonymCluster getCluster() {
        return cluster;
    }

    public SynonymExample getExample() {
        return example;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public boolean isMergeClusters() {
        return mergeClusters;
    }

    public void setMergeClusters(boolean mergeClusters) {
        this.mergeClusters = mergeClusters;
    }

    public int getMinSynonyms() {
        return minSynonyms;
    }

    public int getRecyclerPos() {
        return recyclerPos;
    }

    public int getSynonymNo() {
        return synonymNo;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBtnStatus() {
        return btnStatus;
    }

    public boolean isBtn3DotsStatus() {
        return btn3DotsStatus;
    }

    public void setBtnStatus(boolean btnStatus) {
        this.btnStatus = btnStatus;
    }

    public void setBtn3DotsStatus(boolean btn3DotsStatus) {
        this.btn3DotsStatus = btn3DotsStatus;
    }

    public boolean isHasButton() {
        return hasButton;
    }

    public boolean isFromExtraSearch() {
        return fromExtraSearch;
    }

    public void setFromExtraSearch(boolean fromExtraSearch) {
        this.fromExtraSearch = fromExtraSearch;
    }

    public void setHasButton(boolean hasButton) {
        this.hasButton = hasButton;
    }

    public void setSynonymNo(int synonymNo) {
        this.synonymNo = synonymNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SectionData> getSection() {
        return section;
    }

    public void setSection(List<SectionData> section) {
        this.section = section;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Leaves out fromExtraSearch, section and sectionName. Two rows that differ only there print
     * the same text, which matters when SortOrderComparator falls back to comparing these strings.
     */
    @Override
    public String toString() {
        return "SectionData{" +
                "type=" + type +
                ", recyclerPos=" + recyclerPos +
                ", title='" + title + '\'' +
                ", cluster=" + cluster +
                ", example=" + example +
                ", hasButton=" + hasButton +
                ", btnStatus=" + btnStatus +
                ", btn3DotsStatus=" + btn3DotsStatus +
                ", synonymNo=" + synonymNo +
                ", partOfSpeach='" + partOfSpeech + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", minSynonyms=" + minSynonyms +
                ", isFavorite=" + favorite +
                ", mergeClusters=" + mergeClusters +
                '}';
    }

    /**
     * Compares every field except sectionName. The section lists compare element by element under
     * the List contract, and cluster and example rely on their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SectionData that = (SectionData) o;
        return type == that.type &&
                recyclerPos == that.recyclerPos &&
                hasButton == that.hasButton &&
                btnStatus == that.btnStatus &&
                btn3DotsStatus == that.btn3DotsStatus &&
                synonymNo == that.synonymNo &&
                minSynonyms == that.minSynonyms &&
                favorite == that.favorite &&
                mergeClusters == that.mergeClusters &&
                fromExtraSearch == that.fromExtraSearch &&
                Objects.equals(title, that.title) &&
                Objects.equals(cluster, that.cluster) &&
                Objects.equals(example, that.example) &&
                Objects.equals(partOfSpeech, that.partOfSpeech) &&
                Objects.equals(languageCode, that.languageCode) &&
                Objects.equals(section, that.section);
    }

    /**
     * Hashes the same fields that equals compares, so equal rows hash alike. Changing any of these
     * public fields while the row sits in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, recyclerPos, title, cluster, example, hasButton, btnStatus, btn3DotsStatus, synonymNo, partOfSpeech, languageCode, minSynonyms, favorite, mergeClusters, fromExtraSearch, section);
    }

    public static String getTag() {
        return TAG;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Creates the child list on first use. Rows are appended in call order, and duplicates are
     * kept.
     */
    public void addSection(SectionData sectionData) {
        if(getSection() == null)
            setSection(new ArrayList<>());
        getSection().add(sectionData);
    }

    /**
     * Orders rows by cluster synonym, ignoring case. When a row lacks a cluster, it falls back to
     * comparing the toString texts of the two rows. Every comparison is logged at debug level.
     */
    public static final class SortOrderComparator implements Comparator<SectionData> {
        @Override
        public int compare(SectionData o1, SectionData o2) {

            Log.d(getTag(), "compare: "+o1+" "+o2);
            // null check
            if (o1 == null || o1.getCluster() == null || o2 == null || o2.getCluster() == null) {
                return o1.toString().compareTo(Objects.requireNonNull(o2).toString());
            }

            String val1 = o1.getCluster().getSynonym();
            String val2 = o2.getCluster().getSynonym();

            // Lowercasing and then comparing while ignoring case gives a case-insensitive order;
            // for example, "apple" sorts before "Banana".
            return val1.toLowerCase().compareToIgnoreCase(val2);
        }
    }

    /**
     * Rows with a cluster sort before rows without one, and two rows without clusters count as
     * equal. Otherwise SafeComparator.STRING decides on the lowercased synonyms, so both synonyms
     * must be non-null for toLowerCase.
     */
    public static final class FirstLetterComparator implements Comparator<SectionData> {
        @Override
        public int compare(SectionData o1, SectionData o2) {
            // null check
            if (o1.getCluster() != null && o2.getCluster() == null)
                return -1;
            if (o1.getCluster() == null && o2.getCluster() == null)
                return 0;
            if (o1.getCluster() == null && o2.getCluster() != null)
                return 1;

            return SafeComparator.STRING.compare(
                    o1.getCluster().getSynonym().toLowerCase(),
                    o2.getCluster().getSynonym().toLowerCase());

        }
    }


    /**
     * Orders only pairs where both rows carry a cluster and both belong to the given sectionName.
     * Any other pair compares as 0, so such rows count as tied with everything.
     */
    public static final class SectionOrderComparator implements Comparator<SectionData> {

        public final String sectionName;

        public SectionOrderComparator(String sectionName) {
            this.sectionName = sectionName;
        }

        @Override
        public int compare(SectionData o1, SectionData o2) {

            Log.d(getTag(), "compare: "+o1+" "+o2);

            // null check
            if (o1 == null || o1.getCluster() == null || o2 == null || o2.getCluster() == null)
                return 0;

            // The comparator's own sectionName is the receiver of equals, so it must be non-null.
            // A row with a null name simply counts as outside the section.
            if(!sectionName.equals(o1.getSectionName()) || !sectionName.equals(o2.getSectionName()) )
                return 0;

            String val1 = o1.getCluster().getSynonym();
            String val2 = o2.getCluster().getSynonym();

            return val1.toLowerCase().compareToIgnoreCase(val2);
        }
    }

    /**
     * Uses the same case-insensitive synonym order but has no section filter. A pair where either
     * side is null or lacks a cluster compares as 0.
     */
    public static final class SectionAzOrderComparator implements Comparator<SectionData> {

        @Override
        public int compare(SectionData o1, SectionData o2) {

            // null check
            if (o1 == null || o1.getCluster() == null || o2 == null || o2.getCluster() == null)
                return 0;

            String val1 = o1.getCluster().getSynonym();
            String val2 = o2.getCluster().getSynonym();

            return val1.toLowerCase().compareToIgnoreCase(val2);
        }
    }
}
