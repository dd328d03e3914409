/*
 * Locates the root and seven views that have ids in an inflated activity_about tree and passes
 * them up to ActivityAboutBinding. It tracks pending work in one dirty flag, guarded by the
 * instance lock. setVariable stores nothing and onFieldChange never reports a change, so
 * executeBindings only clears the flag and never touches a view.
 */
package com.midalio.reverso.synonyms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midalio.reverso.synonyms.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
     * runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_version_number, 1);
        sViewsWithIds.put(R.id.container_disclaimer, 2);
        sViewsWithIds.put(R.id.txt_history_entries, 3);
        sViewsWithIds.put(R.id.container_send_us_email, 4);
        sViewsWithIds.put(R.id.txt_total_searches, 5);
        sViewsWithIds.put(R.id.container_privacy_policy, 6);
        sViewsWithIds.put(R.id.container_conditions_of_use, 7);
    }

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 8 slots, one for the root plus the seven mapped ids, filled by walking the view
        // tree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot numbers. For example,
        // containerConditionsOfUse takes slot 7 because container_conditions_of_use was mapped to
        // 7 above.
        super(bindingComponent, root, 0, (LinearLayout)bindings[7], (LinearLayout)bindings[2], (LinearLayout)bindings[6], (LinearLayout)bindings[4], (TextView)bindings[3], (TextView)bindings[5], (TextView)bindings[1]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the tag that identified the root, before setRootTag stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A value of 1 makes hasPendingBindings return true until executeBindings resets it to
            // 0; requestRebind schedules that run.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    /**
     * Returns true for any id without storing the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are observed, so no change ever asks for a rebind.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        }
    }
}
