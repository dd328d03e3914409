package com.midalio.reverso.synonyms.game.game_utils;

public class TranslationAnimation extends WidgetAnimation
{
    public int startX;
    public int startY;
    public int endX;
    public int endY;

    /**
     * Moves the widget from where it is when the animation is created.
     */
    public TranslationAnimation(Widget widget, long duration, int endX, int endY)
    {
        this(widget, duration, widget.getX(), widget.getY(), endX, endY);
    }

    public TranslationAnimation(Widget widget, long duration, int startX, int startY, int endX, int endY)
    {
        super(widget, duration, false);

        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public void animationCallback(double fractionComplete)
    {
        // Same cosine easing as the other widget animations.
        double amount = Interpolators.cosine(fractionComplete);

        mWidget.setX((int) (startX + amount * (endX - startX)));
        mWidget.setY((int) (startY + amount * (endY - startY)));
    }
}
