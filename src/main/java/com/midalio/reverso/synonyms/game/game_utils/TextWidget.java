/*
 * Draws a single line of text, and optionally a rounded background, inside the box that Widget
 * keeps. Setters store a value and request a redraw, and draw reads every field afresh and sets
 * the paints from them. Subclasses override textColor and cornerRadius to change the colour and
 * the rounding.
 */
package com.midalio.reverso.synonyms.game.game_utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A line of text in its box, optionally on a rounded background. A text colour of 0 keeps the
 * default white; a text size of 0 fits the text to the box height.
 */
public class TextWidget extends Widget
{
    protected String mText;
    protected int mTextColor;
    protected int mBackgroundColor;
    protected boolean mDrawBackground;
    protected boolean mCentered;
    protected int mTextSize;
    /**
     * Every draw reuses both paints and sets their colour, size and alignment again.
     */
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextWidget(int textColor, String text, int backgroundColor, boolean drawBackground, boolean centered)
    {
        this(textColor, text, backgroundColor, drawBackground, centered, 0);
    }

    public TextWidget(int textColor, String text, int backgroundColor, boolean drawBackground, boolean centered, int textSize)
    {
        this.mTextColor = textColor;
        this.mText = text;
        this.mBackgroundColor = backgroundColor;
        this.mDrawBackground = drawBackground;
        this.mCentered = centered;
        this.mTextSize = textSize;
    }

    public String getText()
    {
        return mText;
    }

    public void setText(String text)
    {
        mText = text;
        invalidate();
    }

    public void setTextColor(int textColor)
    {
        mTextColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize)
    {
        mTextSize = textSize;
        invalidate();
    }

    protected int textColor()
    {
        return mTextColor != 0 ? mTextColor : Color.WHITE;
    }

    protected float cornerRadius()
    {
        // A box 80 wide gets corners of radius 10.
        return mWidth / 8f;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Nothing is drawn before the widget has a size, such as before its first layout.
        if (mWidth <= 0 || mHeight <= 0)
            return;

        if (mDrawBackground) {
            mBackgroundPaint.setColor(mBackgroundColor);
            canvas.drawRoundRect(new RectF(mX, mY, mX + mWidth, mY + mHeight), cornerRadius(), cornerRadius(), mBackgroundPaint);
        }

        mTextPaint.setColor(textColor());
        // A box 50 high with no text size set gets text 30 pixels tall.
        mTextPaint.setTextSize(mTextSize > 0 ? mTextSize : mHeight * 0.6f);
        mTextPaint.setTextAlign(mCentered ? Paint.Align.CENTER : Paint.Align.LEFT);
        // Centred text is anchored at the middle of the box with centre alignment; other text is
        // anchored at the left edge.
        float x = mCentered ? mX + mWidth / 2f : mX;
        // The baseline is moved so the text sits in the vertical middle of the box.
        float y = mY + mHeight / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        // A null text is drawn as an empty string, so nothing shows.
        canvas.drawText(mText != null ? mText : "", x, y, mTextPaint);
    }
}
