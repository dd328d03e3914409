/*
 * Maps one entry of a "Forms" array, the leaf type shared by every level of the tree: an ordered
 * list of atoms, the entry's Index from the JSON, and whether it is an alternative form.
 */
package com.midalio.reverso.synonyms.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorFourthLevelObj {
    /**
     * Null when "Atoms" is absent; when present, Gson keeps the array's order.
     */
    @Expose
    @SerializedName("Atoms")
    public List<BSTConjugatorBase> conjugatorBaseList = null;
    @Expose
    @SerializedName("Index")
    public int index;
    @Expose
    @SerializedName("IsAltForm")
    public boolean isAltForm;

    public List<BSTConjugatorBase> getConjugatorBaseList() {
        return this.conjugatorBaseList;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isAltForm() {
        return this.isAltForm;
    }

    public void setAltForm(boolean altForm) {
        this.isAltForm = altForm;
    }

    public void setConjugatorBaseList(List<BSTConjugatorBase> conjugatorBaseList) {
        this.conjugatorBaseList = conjugatorBaseList;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
