/*
 * Turns a widget or a view from the widget's rotation at construction time to a target rotation,
 * using the cosine easing curve.
 */
package com.midalio.reverso.synonyms.game.game_utils;

public class RotationAnimation extends WidgetAnimation
{
    public float startRotation;
    public float endRotation;

    public RotationAnimation(Widget widget, long duration, float endRotation)
    {
        super(widget, duration, false);

        // Captured once here, so rotation changes made before the animation runs are overwritten
        // as frames set values from this start.
        this.startRotation = widget.getRotation();
        this.endRotation = endRotation;
    }

    @Override
    public void animationCallback(double fractionComplete)
    {
        double amount = Interpolators.cosine(fractionComplete);
        double offset = amount * (endRotation - startRotation);
        // Example: start 10, end 100 and fraction 0.5 give amount 0.5 and rotation 55.
        float newRotation = (float) ((double)startRotation + offset);

        mWidget.setRotation(newRotation);
    }

    @Override
    public void animationCallbackForView(double fractionComplete)
    {
        double amount = Interpolators.cosine(fractionComplete);
        double offset = amount * (endRotation - startRotation);
        float newRotation = (float) ((double)startRotation + offset);

        mView.setRotation(newRotation);
    }

    @Override
    public void complete()
    {
    }
}
