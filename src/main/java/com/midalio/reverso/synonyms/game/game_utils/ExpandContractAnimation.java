/*
 * Grows or shrinks a widget or view as a square, from its width at construction toward a target
 * width, easing with the cosine curve. The view variant also shifts X by each change in offset so
 * the view stays centred.
 */
package com.midalio.reverso.synonyms.game.game_utils;

import android.view.View;

public class ExpandContractAnimation extends WidgetAnimation
{
    public int startWidth;
    public int endWidth;
    public double lastOffset = 0;

    public ExpandContractAnimation(Widget widget, long duration, int endWidth)
    {
        super(widget, duration, false);

        this.startWidth = widget.getWidth();
        this.endWidth = endWidth;
    }

    @Override
    public void animationCallback(double fractionComplete)
    {
        double amount = Interpolators.cosine(fractionComplete);
        double offset = amount * (endWidth - startWidth);
        // Example: start 100, end 200 and fraction 0.5 give amount 0.5, offset 50 and width 150.
        int newWidth = (int) ((double)startWidth + offset);

        mWidget.setWidth(newWidth);
        mWidget.setHeight(newWidth);

        // assume we started centered and then move the view accordingly
        lastOffset = (startWidth - newWidth) / 2.0;
    }

    @Override
    public void animationCallbackForView(double fractionComplete) {
        double amount = Interpolators.cosine(fractionComplete);
        double offset = amount * (endWidth - startWidth);
        int newWidth = (int) ((double)startWidth + offset);

        mView.setMaxWidth (newWidth);
        mView.setMaxHeight (newWidth);

        // assume we started centered and then move the view accordingly
        double newOffset = (startWidth - newWidth) / 2.0;
        // Moves only by the whole-pixel change and adds just that to lastOffset, so the truncated
        // remainder is carried into the next frame's dx.
        int dx = (int)(newOffset - lastOffset);
        lastOffset += dx;
        View view = mView;
        view.setX(view.getX()+dx);
    }
}
