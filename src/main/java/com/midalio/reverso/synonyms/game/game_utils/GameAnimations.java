/*
 * Animates word text views by rotating them, fading them in and pulsing their scale, and reports
 * progress to one shared static listener. animateTopTextsViews stores the listener that later
 * animation callbacks read. Because the callbacks fetch it when they fire, replacing it redirects
 * animations that are already running. Rotations report false when they start and true when they
 * end. scaleUp chains into scaleDown, which reports true once the shrink finishes.
 */
package com.midalio.reverso.synonyms.game.game_utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.midalio.reverso.synonyms.utils.views.CustomTextView;

import java.util.List;
import java.util.Random;

public class GameAnimations {


    public static final Boolean TRUE_FLAG = true;
    public static final Boolean FALSE_FLAG = false;
    /**
     * Set only by animateTopTextsViews. rotateToAngle, scaleUp and scaleDown report to whatever
     * listener it last stored, or to none while it is null.
     */
    public static AnimListener listener;


    /**
     * Makes the view visible first, then fades it from transparent to opaque over 100 ms.
     */
    public static void alpha(TextView count) {
        count.setVisibility(View.VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setDuration(100);
        count.startAnimation(fade);
    }


    public static void animateTopTextsViews(AnimListener mListener, List<TextView> animationViews, boolean withIntensity) {
        listener = mListener;
        for (TextView animView :
                animationViews) {
            // Each view turns one full revolution from 0, so the listener hears a false and then a
            // true for every view in the list.
            rotate(animView, 360f, withIntensity);
        }
    }

    public static Boolean getTrueFlag() {
        return TRUE_FLAG;
    }

    public static Boolean getFalseFlag() {
        return FALSE_FLAG;
    }


    public static AnimListener getListener() {
        return listener;
    }

    /**
     * Receives false when a tracked animation starts and true when it finishes.
     */
    public interface AnimListener {
        void onAnimStartListener(boolean isAnimFinish);
    }


    /**
     * @return a random animation angle
     */
    public static float generateRandomAngle() {
        // The factor is 2 + 15 + 2 = 19, so the result lies in [2, 21) degrees; for example,
        // nextFloat 0.5 gives 11.5.
        return (Math.abs(2) + Math.abs(15) + 2) * new Random().nextFloat() + 2;
    }

    public static void resetToOriginalAngle(CustomTextView textView) {
        // Both keyframes are 0, so the rotation is held at 0 for the 500 ms rather than turned
        // back gradually.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(textView, "rotation", 0f, 0f);
        rotation.setDuration(500);
        rotation.start();
    }

    /**
     * rotate a view
     *
     * @param textView the text view to be rotated
     * @param degrees  the angle it will be rotated to
     */
    public static void rotate(TextView textView, float degrees, boolean withIntensity) {
        // Always starts from 0 degrees, not from the view's current rotation.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(textView, "rotation", 0f, degrees);
        rotation.setDuration(withIntensity ? 800 : 500);
        // Linear timing keeps the turn at a constant speed.
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getListener() != null) {
                    getListener().onAnimStartListener(getFalseFlag());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getListener() != null) {
                    getListener().onAnimStartListener(getTrueFlag());
                }
            }
        });
        rotation.start();


    }


    public static void rotateToAngle(List<CustomTextView> allLetters, boolean withIntensity) {
        for (CustomTextView textView :
                allLetters) {
            rotate(textView, generateRandomAngle(), withIntensity);
        }
    }


    /**
     * used to scale the textView
     */
    public static void scaleUp(TextView textView) {
        // With one value, each animator starts from the view's current scale, so repeated calls
        // always end at 1.5.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1.5f);
        AnimatorSet animatorSetUp = new AnimatorSet();
        animatorSetUp.setDuration(500);
        animatorSetUp.playTogether(scaleX, scaleY);
        animatorSetUp.start();
        animatorSetUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getListener() != null) {
                    getListener().onAnimStartListener(getFalseFlag());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Shrinks back right after growing; the finished signal comes from scaleDown
                // rather than from here.
                scaleDown(textView);
            }
        });
    }


    /**
     * used to scale down the textView
     *
     * @param textView the textView
     */
    public static void scaleDown(TextView textView) {
        // Returns both axes to 1 from wherever the scale currently is, then reports true to the
        // listener.
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(textView, "scaleX", 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1f);
        AnimatorSet animatorSetDown = new AnimatorSet();
        animatorSetDown.setDuration(500);
        animatorSetDown.playTogether(scaleY, scaleUpX);
        animatorSetDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (getListener() != null) {
                    getListener().onAnimStartListener(getTrueFlag());
                }
            }
        });
        animatorSetDown.start();
    }

}
