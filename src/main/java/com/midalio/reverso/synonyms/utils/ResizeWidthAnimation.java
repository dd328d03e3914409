/*
 * Animates a view's width from the width it had when the animation was constructed to a target
 * width, by rewriting its layout params and requesting a layout on each frame. Example: from 100
 * to 300 at interpolatedTime 0.5 gives 100 + 200 * 0.5 = 200.
 */
package com.midalio.reverso.synonyms.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWidthAnimation extends Animation {
    public int                               mWidth;
    public int                               mStartWidth;
    public View                              mView;

    public ResizeWidthAnimation(View view,
                                int width) {
        this.mView = view;
        this.mWidth = width;
        // Read once here, so a view that has not yet been laid out starts from 0.
        this.mStartWidth = view.getWidth();
    }

    @Override
    public void applyTransformation(float interpolatedTime,
                                    Transformation t) {

        int newWidth = mStartWidth + (int) ((mWidth - mStartWidth) * interpolatedTime);
        mView.getLayoutParams().width = newWidth;
        mView.requestLayout();
    }

    @Override
    public void initialize(int width,
                           int height,
                           int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
