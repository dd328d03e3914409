/*
 * Gives typed access to ten views of the activity_end_game layout: a Button, a RelativeLayout, a
 * LinearLayout, two ImageViews, a RecyclerView and four TextViews. It also offers static ways to
 * inflate that layout or bind to a tree that is already inflated. Every inflate path ends in
 * ViewDataBinding.inflateInternal and every bind path ends in the inherited bind, both with
 * R.layout.activity_end_game. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The fields are filled only by the constructor, which
 * ActivityEndGameBindingImpl calls with views it found by id.
 */
package com.midalio.reverso.synonyms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

public abstract class ActivityEndGameBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPlayAgain;

    @NonNull
    public final RelativeLayout containerBottom;

    @NonNull
    public final LinearLayout containerInfoGame;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivStatus;

    /**
     * Only the reference is held here; an adapter or layout manager has to be set on it by other
     * code.
     */
    @NonNull
    public final RecyclerView rvStatus;

    @NonNull
    public final TextView tvGameScore;

    @NonNull
    public final TextView tvGamesPlayed;

    /**
     * The field name keeps the spelling of its view id, tv_ovarall_score, so renaming one means
     * renaming the other.
     */
    @NonNull
    public final TextView tvOvarallScore;

    @NonNull
    public final TextView tvWordsDiscovered;

    /**
     * Copies each view into the field of the same name with no checks. The four TextView arguments
     * are interchangeable to the compiler, so a caller that swaps two of them still compiles but
     * shows text in the wrong place.
     */
    public ActivityEndGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnPlayAgain, RelativeLayout containerBottom, LinearLayout containerInfoGame,
            ImageView ivClose, ImageView ivStatus, RecyclerView rvStatus, TextView tvGameScore,
            TextView tvGamesPlayed, TextView tvOvarallScore, TextView tvWordsDiscovered) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlayAgain = btnPlayAgain;
        this.containerBottom = containerBottom;
        this.containerInfoGame = containerInfoGame;
        this.ivClose = ivClose;
        this.ivStatus = ivStatus;
        this.rvStatus = rvStatus;
        this.tvGameScore = tvGameScore;
        this.tvGamesPlayed = tvGamesPlayed;
        this.tvOvarallScore = tvOvarallScore;
        this.tvWordsDiscovered = tvWordsDiscovered;
    }

    @NonNull
    public static ActivityEndGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEndGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new tree to root. When it is false, a non-null root only
        // lends layout parameters.
        return ViewDataBinding.<ActivityEndGameBinding>inflateInternal(inflater, R.layout.activity_end_game, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityEndGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached: there is no parent, so no parent layout parameters are applied.
        return ViewDataBinding.<ActivityEndGameBinding>inflateInternal(inflater, R.layout.activity_end_game, null, false, component);
    }

    @NonNull
    public static ActivityEndGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEndGameBinding bind(@NonNull View view) {
        // Works on a view tree that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEndGameBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes activity_end_game's id so the lookup builds the matching binding, then casts the
        // result down to this type.
        return (ActivityEndGameBinding)bind(component, view, R.layout.activity_end_game);
    }
}
