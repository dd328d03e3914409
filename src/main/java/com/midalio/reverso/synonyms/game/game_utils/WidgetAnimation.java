package com.midalio.reverso.synonyms.game.game_utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * A timed animation of a board widget or of a letter view. Each frame hands the linear fraction of
 * the elapsed time (0 to 1) to the callbacks; subclasses apply their own easing. Frames run on the
 * thread that calls {@link #start()}, which must have a looper.
 */
public abstract class WidgetAnimation
{
    protected Widget mWidget;
    protected TextView mView;
    private final long mDuration;
    private final boolean mRepeat;

    private ValueAnimator mAnimator;

    public WidgetAnimation(Widget widget, long duration, boolean repeat)
    {
        this.mWidget = widget;
        this.mDuration = duration;
        this.mRepeat = repeat;
    }

    public abstract void animationCallback(double fractionComplete);

    public void animationCallbackForView(double fractionComplete)
    {
    }

    /**
     * Called once when the animation runs to its end; not called after {@link #cancel()}. By
     * default it applies the final frame once more.
     */
    public void complete()
    {
        onFrame(1.0);
    }

    public void start()
    {
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        if (mRepeat)
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> onFrame(animation.getAnimatedFraction()));
        mAnimator.addListener(new AnimatorListenerAdapter()
        {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation)
            {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!cancelled)
                    complete();
            }
        });
        mAnimator.start();
    }

    public void cancel()
    {
        if (mAnimator != null)
            mAnimator.cancel();
    }

    private void onFrame(double fractionComplete)
    {
        if (mWidget != null)
            animationCallback(fractionComplete);
        if (mView != null)
            animationCallbackForView(fractionComplete);
    }
}
