/*
 * Concrete binding for activity_single_voice. It walks the inflated tree into a 28-slot array,
 * hands 27 views to ActivitySingleVoiceBinding, and keeps the root LinearLayout itself. Pending
 * work is one dirty flag read and written under the instance lock. setVariable stores nothing and
 * onFieldChange never reports a change, so executeBindings only clears the flag and no checkbox
 * state or text is set here.
 */
package com.midalio.reverso.synonyms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midalio.reverso.synonyms.R;

public class ActivitySingleVoiceBindingImpl extends ActivitySingleVoiceBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Containers take slots 1, 7, 12 and 21. Apart from txt_language at 2, each chk_ id is
     * followed by its image id in the next slot. For example, chk_en_us_male is 13 and
     * iv_play_en_us_male is 14.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * -1 means every bit is set, so the binding reports pending work before the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_general, 1);
        sViewsWithIds.put(R.id.txt_language, 2);
        sViewsWithIds.put(R.id.chk_language_male, 3);
        sViewsWithIds.put(R.id.iv_play_language_male, 4);
        sViewsWithIds.put(R.id.chk_language_female, 5);
        sViewsWithIds.put(R.id.iv_play_language_female, 6);
        sViewsWithIds.put(R.id.container_portuguese, 7);
        sViewsWithIds.put(R.id.chk_portugal, 8);
        sViewsWithIds.put(R.id.iv_play_portugal, 9);
        sViewsWithIds.put(R.id.chk_brazil, 10);
        sViewsWithIds.put(R.id.iv_play_brazil, 11);
        sViewsWithIds.put(R.id.container_english, 12);
        sViewsWithIds.put(R.id.chk_en_us_male, 13);
        sViewsWithIds.put(R.id.iv_play_en_us_male, 14);
        sViewsWithIds.put(R.id.chk_en_us_female, 15);
        sViewsWithIds.put(R.id.iv_play_en_us_female, 16);
        sViewsWithIds.put(R.id.chk_en_uk_male, 17);
        sViewsWithIds.put(R.id.iv_play_en_uk_male, 18);
        sViewsWithIds.put(R.id.chk_en_uk_female, 19);
        sViewsWithIds.put(R.id.iv_play_en_uk_female, 20);
        sViewsWithIds.put(R.id.container_french, 21);
        sViewsWithIds.put(R.id.chk_fr_male, 22);
        sViewsWithIds.put(R.id.iv_play_fr_male, 23);
        sViewsWithIds.put(R.id.chk_fr_female, 24);
        sViewsWithIds.put(R.id.iv_play_fr_female, 25);
        sViewsWithIds.put(R.id.chk_fr_ca_female, 26);
        sViewsWithIds.put(R.id.iv_fr_ca_female, 27);
    }

    public ActivitySingleVoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: slot 0 for the root plus the 27 ids put above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public ActivitySingleVoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, while slots follow the put
        // order. So chkBrazil reads slot 10, containerGeneral slot 1, ivFrCaFemale slot 27 and
        // txtLanguage slot 2. A new view needs a put, a larger count above, and a cast in the
        // matching parameter position here.
        super(bindingComponent, root, 0, (CheckBox)bindings[10], (CheckBox)bindings[19], (CheckBox)bindings[17], (CheckBox)bindings[15], (CheckBox)bindings[13], (CheckBox)bindings[26], (CheckBox)bindings[24], (CheckBox)bindings[22], (CheckBox)bindings[5], (CheckBox)bindings[3], (CheckBox)bindings[8], (LinearLayout)bindings[12], (LinearLayout)bindings[21], (LinearLayout)bindings[1], (LinearLayout)bindings[7], (ImageView)bindings[27], (ImageView)bindings[11], (ImageView)bindings[20], (ImageView)bindings[18], (ImageView)bindings[16], (ImageView)bindings[14], (ImageView)bindings[25], (ImageView)bindings[23], (ImageView)bindings[6], (ImageView)bindings[4], (ImageView)bindings[9], (TextView)bindings[2]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the tag that identified the root, before setRootTag stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 marks work as pending; requestRebind then arranges for executeBindings to run.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }

    public void executeBindings() {
        synchronized (this) {
            // Resetting to 0 makes hasPendingBindings false until the next invalidateAll.
            this.mDirtyFlags = 0L;
            return;
        }
    }
}
