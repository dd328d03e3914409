/*
 * Runs property animations on a Paint: alpha from half to full opacity, horizontal text scale from
 * half to full width, and colour from 0 to a given colour. Each call replaces the shared animator
 * field with the one it starts.
 */
package com.midalio.reverso.synonyms.game.game_utils;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Paint;

/**
 *animation helper class for pen & colour (alpha)
 */
public class AlphaAnimUtils {


    /**
     * Holds only the most recently started animator.
     */
    public static ObjectAnimator animator;


    public static void animateAlpha(Paint mPaint, int duration) {
        animator = ObjectAnimator.ofInt(mPaint, "alpha", 127, 255);
        animator.setDuration(duration);
        animator.start();
    }


    public static void increaseHeightAnim(Paint mPaint, int duration) {

        animator = ObjectAnimator.ofFloat(mPaint, "textScaleX", 0.5f, 1f);
        animator.setDuration(duration);
        animator.start();
    }


    public static void invisibleToWhiteAnim(Paint mPaint, int duration, int mColor) {

        animator = ObjectAnimator.ofObject(mPaint, "color", new ArgbEvaluator(), 0, mColor);
        animator.setDuration(duration);
        animator.start();
    }

}
