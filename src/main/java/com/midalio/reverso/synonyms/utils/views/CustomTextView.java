/*
 * A TextView for the game that carries drag and click listeners, drag coordinates and a list of
 * running animations. A long click hands the view to the drag listener. Animations are started as
 * they are added and tracked so they can be cancelled one at a time or all together, and all list
 * access is synchronized on the view.
 */
package com.midalio.reverso.synonyms.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.midalio.reverso.synonyms.game.game_utils.TextViewClickListener;
import com.midalio.reverso.synonyms.game.game_utils.TextViewDragListener;
import com.midalio.reverso.synonyms.game.game_utils.WidgetAnimation;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class CustomTextView extends TextView implements View.OnLongClickListener{

    public TextViewDragListener dragListener;
    public TextViewClickListener clickListener;
    public boolean dragInProgress = false;

    /**
     * Position and size fields for subclasses or game code to maintain; nothing shown here sets
     * them.
     */
    protected int mX;
    protected int mY;
    protected int mWidth;
    protected int mHeight;
    protected List<WidgetAnimation> mAnimations = new LinkedList<>();

    public int startX = 0, startY = 0;
    public int lastX = 0, lastY = 0;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDragListener(TextViewDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setClickListener(TextViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onLongClick(View v) {
        // The drag listener must be set before a long click reaches this method.
        this.dragListener.onDragStart((TextView) v);
        // Returning true consumes the long click so no normal click follows it.
        return true;
    }

    public void setDragInProgress(boolean dragInProgress) {
        this.dragInProgress = dragInProgress;
    }


    public synchronized void addAnimation(WidgetAnimation animation) {
        // The animation is started before it is tracked, so a later cancel always targets a
        // running animation.
        animation.start();
        this.mAnimations.add(animation);
    }

    public synchronized void cancelAllAnimations() {
        ListIterator<WidgetAnimation> it = this.mAnimations.listIterator();
        while (it.hasNext()) {
            it.next().cancel();
            // Removing through the iterator empties the list while iterating without a
            // ConcurrentModificationException.
            it.remove();
        }
    }

    public synchronized void cancelAnimation(WidgetAnimation animation) {
        animation.cancel();
        // Cancels even if the animation was never added; remove then simply returns false.
        this.mAnimations.remove(animation);
    }

    @Override
    public int hashCode() {
        // Delegates to the superclass, so views keep identity-based hashing and equality.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
