/*
 * Keeps an ordered list of widgets and binds each added widget to this surface, so a widget's own
 * setters schedule the redraws. Drawing turns the canvas about each widget's centre before the
 * widget paints itself in plain surface coordinates. One widget owns a touch gesture from press to
 * release or cancel. The surface remembers that widget, the press point and the grab offset, and
 * sends the later events to that widget's listeners, whatever lies under the finger then.
 */
package com.midalio.reverso.synonyms.game.game_utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws widgets in the order they were added and hands touches to the top-most widget
 * that has a listener. A press that moves past the touch slop becomes a drag of that widget;
 * otherwise the release is a click.
 */
public class RenderSurface extends View
{
    /**
     * List order is both the paint order and the reverse of the hit-test order, so the last widget
     * added is drawn on top and is tried first.
     */
    protected final List<Widget> mWidgets = new ArrayList<>();
    private Widget mTouched;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    /**
     * Offset of the press from the widget's top-left corner: a press at (130, 80) on a widget at
     * (100, 50) gives 30, 30, and a later move to (200, 90) reports the widget at (170, 60).
     */
    private int mGrabX;
    private int mGrabY;

    public RenderSurface(Context context)
    {
        super(context);
    }

    public RenderSurface(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RenderSurface(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void addWidget(Widget widget)
    {
        widget.mSurface = this;
        mWidgets.add(widget);
        postInvalidate();
    }

    public void removeWidget(Widget widget)
    {
        mWidgets.remove(widget);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // A copy is walked, so widgets added or removed while drawing do not break the loop.
        for (Widget widget : new ArrayList<>(mWidgets)) {
            // Saving and restoring keeps each widget's rotation from carrying over to the next
            // one.
            canvas.save();
            canvas.rotate(widget.getRotation(), widget.getX() + widget.getWidth() / 2f, widget.getY() + widget.getHeight() / 2f);
            widget.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Listeners are read again at each step, since a handler may clear them during the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = null;
                mDragging = false;
                for (int i = mWidgets.size() - 1; i >= 0; i--) {
                    Widget widget = mWidgets.get(i);
                    // Widgets without listeners are passed over, so a press goes through them to
                    // the widget below.
                    if ((widget.clickListener != null || widget.dragListener != null) && widget.contains(x, y)) {
                        mTouched = widget;
                        break;
                    }
                }
                // Returning false on a press means this view gets no later events of the gesture.
                if (mTouched == null)
                    return false;
                mDownX = x;
                mDownY = y;
                mGrabX = (int) x - mTouched.getX();
                mGrabY = (int) y - mTouched.getY();
                if (mTouched.clickListener != null)
                    mTouched.clickListener.onTouch(mTouched);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouched == null)
                    return false;
                // The distance from the press point is compared with the slop: a move of 6 and 8
                // pixels is 10 away. Once the slop is passed, dragging holds until the release.
                if (!mDragging && mTouched.dragListener != null
                        && Math.hypot(x - mDownX, y - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    mTouched.dragListener.onDragStart(mTouched);
                }
                if (mDragging && mTouched.dragListener != null)
                    mTouched.dragListener.onDrag(mTouched, (int) x - mGrabX, (int) y - mGrabY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouched == null)
                    return false;
                Widget widget = mTouched;
                // Cleared before any callback, so the gesture ends here whatever the listeners do.
                mTouched = null;
                if (mDragging) {
                    if (widget.dragListener != null)
                        widget.dragListener.onDragEnd(widget);
                } else if (widget.clickListener != null) {
                    widget.clickListener.onTouchRelease(widget);
                    // A cancel gets the release but never the click.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && widget.clickListener != null)
                        widget.clickListener.onClick(widget);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
