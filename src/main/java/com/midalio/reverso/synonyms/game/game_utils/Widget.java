package com.midalio.reverso.synonyms.game.game_utils;

import android.graphics.Canvas;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Something drawn on a RenderSurface: a box with a position, a size and a rotation in degrees
 * about its centre. Every change redraws the surface it was added to.
 */
public abstract class Widget
{
    protected int mX;
    protected int mY;
    protected int mWidth;
    protected int mHeight;
    protected float mRotation;
    protected RenderSurface mSurface;
    protected List<WidgetAnimation> mAnimations = new LinkedList<>();

    public WidgetClickListener clickListener;
    public WidgetDragListener dragListener;

    public abstract void draw(Canvas canvas);

    public void applyLayout(int x, int y, int width, int height)
    {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
        invalidate();
    }

    /**
     * The box is tested without its rotation.
     */
    public boolean contains(float x, float y)
    {
        return x >= mX && x < mX + mWidth && y >= mY && y < mY + mHeight;
    }

    public void invalidate()
    {
        if (mSurface != null)
            mSurface.postInvalidate();
    }

    public int getX()
    {
        return mX;
    }

    public int getY()
    {
        return mY;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public float getRotation()
    {
        return mRotation;
    }

    public void setX(int x)
    {
        mX = x;
        invalidate();
    }

    public void setY(int y)
    {
        mY = y;
        invalidate();
    }

    public void setWidth(int width)
    {
        mWidth = width;
        invalidate();
    }

    public void setHeight(int height)
    {
        mHeight = height;
        invalidate();
    }

    public void setRotation(float rotation)
    {
        mRotation = rotation;
        invalidate();
    }

    public void setClickListener(WidgetClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public void setDragListener(WidgetDragListener dragListener)
    {
        this.dragListener = dragListener;
    }

    /**
     * The animation is started before it is tracked, so it can be cancelled later through this
     * widget.
     */
    public synchronized void addAnimation(WidgetAnimation animation)
    {
        animation.start();
        mAnimations.add(animation);
    }

    public synchronized void cancelAllAnimations()
    {
        ListIterator<WidgetAnimation> it = mAnimations.listIterator();
        while (it.hasNext()) {
            it.next().cancel();
            it.remove();
        }
    }
}
