package com.midalio.reverso.synonyms.game.game_utils;

import android.graphics.Canvas;

import androidx.core.content.ContextCompat;

/**
 * A letter tile of the board, or a button such as the hint, drawn as text centred on a coloured
 * background. The text colour is a colour resource, read from the surface when drawn.
 */
public class Tile extends TextWidget
{
    /**
     * Tile sizes in the letter grid and in the word row, shared by all tiles.
     */
    public static int widthInGrid;
    public static int widthInWord;

    public final int mIndex;
    public final int mTextColorRes;
    public final boolean mIsButton;
    public int mPositionInGrid_x;
    public int mPositionInGrid_y;
    public int mShadowX;
    public int mShadowY;

    public Tile(int index, int textColorRes, String text, int backgroundColor, boolean drawBackground, boolean isButton)
    {
        super(0, text, backgroundColor, drawBackground, true);
        this.mIndex = index;
        this.mTextColorRes = textColorRes;
        this.mIsButton = isButton;
    }

    public int getIndex()
    {
        return mIndex;
    }

    /**
     * The place the tile is laid out at is kept as its home in the grid, so it can be sent back
     * there.
     */
    @Override
    public void applyLayout(int x, int y, int width, int height)
    {
        mPositionInGrid_x = x;
        mPositionInGrid_y = y;
        super.applyLayout(x, y, width, height);
    }

    /**
     * Offset of the tile's shadow in pixels; 0, 0 draws none.
     */
    public void setShadow(int x, int y)
    {
        mShadowX = x;
        mShadowY = y;
        invalidate();
    }

    @Override
    protected int textColor()
    {
        return mSurface != null ? ContextCompat.getColor(mSurface.getContext(), mTextColorRes) : super.textColor();
    }

    /**
     * Buttons get fully rounded ends.
     */
    @Override
    protected float cornerRadius()
    {
        return mIsButton ? mHeight / 2f : super.cornerRadius();
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (mShadowX != 0 || mShadowY != 0)
            mBackgroundPaint.setShadowLayer(Math.max(Math.abs(mShadowX), Math.abs(mShadowY)), mShadowX, mShadowY, 0x66000000);
        else
            mBackgroundPaint.clearShadowLayer();
        super.draw(canvas);
    }
}
