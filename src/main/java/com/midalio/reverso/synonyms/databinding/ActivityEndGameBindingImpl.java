/*
 * Concrete binding for activity_end_game. It finds the root RelativeLayout and ten views by id,
 * passes the ten to ActivityEndGameBinding, and keeps a dirty flag under the instance lock.
 * setVariable stores nothing and onFieldChange never asks for a rebind, so a rebind only resets
 * the flag, and no view content is set here.
 */
package com.midalio.reverso.synonyms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

public class ActivityEndGameBindingImpl extends ActivityEndGameBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 10 are assigned in the order of the puts below; slot 0 belongs to the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RelativeLayout mboundView0;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_status, 2);
        sViewsWithIds.put(R.id.rv_status, 3);
        sViewsWithIds.put(R.id.container_bottom, 4);
        sViewsWithIds.put(R.id.tv_ovarall_score, 5);
        sViewsWithIds.put(R.id.tv_game_score, 6);
        sViewsWithIds.put(R.id.container_info_game, 7);
        sViewsWithIds.put(R.id.tv_words_discovered, 8);
        sViewsWithIds.put(R.id.tv_games_played, 9);
        sViewsWithIds.put(R.id.btn_play_again, 10);
    }

    public ActivityEndGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ActivityEndGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot given to that view's id. For example, btnPlayAgain reads slot
        // 10 from btn_play_again, and tvOvarallScore reads slot 5 from tv_ovarall_score.
        super(bindingComponent, root, 0, (Button)bindings[10], (RelativeLayout)bindings[4], (LinearLayout)bindings[7], (ImageView)bindings[1], (ImageView)bindings[2], (RecyclerView)bindings[3], (TextView)bindings[6], (TextView)bindings[9], (TextView)bindings[5], (TextView)bindings[8]);
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Drops the root's identifying tag before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks one pending change; requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and returns true without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never triggers a rebind.
        return false;
    }

    public void executeBindings() {
        synchronized (this) {
            // No view is updated; clearing the flag is all a rebind does.
            this.mDirtyFlags = 0L;
            return;
        }
    }
}
