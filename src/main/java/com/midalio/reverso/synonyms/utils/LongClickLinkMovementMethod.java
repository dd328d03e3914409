/*
 * Turns taps and long presses on a TextView into onClick and onLongClick calls on the
 * LongClickableSpan under the finger. onTouchEvent stores the widget and its text in fields, feeds
 * the event to a gesture detector and clears the fields when the gesture ends. The detector's
 * callbacks read those fields, map the touch point to a text offset through the layout and query
 * the text for spans.
 */
package com.midalio.reverso.synonyms.utils;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

/**
 * Process-wide singleton; it keeps the touched TextView and Spannable until the gesture ends, and
 * setApplicationContext must run before touches are handled.
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    public static LongClickLinkMovementMethod instance;
    public GestureDetectorCompat gestureDetector;
    public TextView textView;
    public Spannable spannable;

    public Context context;

    /**
     * Static accessors used by the gesture callbacks to read the current widget and text.
     */
    public static Spannable getSpannable(LongClickLinkMovementMethod instance) {
        return instance.spannable;
    }

    public static TextView getTextView(LongClickLinkMovementMethod instance) {
        return instance.textView;
    }


    public static LongClickLinkMovementMethod getInstance() {
        if (instance == null) instance = new LongClickLinkMovementMethod();
        return instance;
    }

    public Context getApplicationContext() {
        return this.context;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        this.textView = widget;
        this.spannable = text;
        // super is not called, so LinkMovementMethod's own handling does not run; the result is
        // only what the detector reports, and false while setApplicationContext has not been
        // called.
        boolean handled = this.gestureDetector != null && this.gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector calls onSingleTapUp while handling ACTION_UP above, before the fields are
        // cleared here; a long press fires while the finger is still down, so both callbacks see
        // the fields set.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.textView = null;
            this.spannable = null;
        }
        return handled;
    }

    public void setApplicationContext(Context context) {
        // The detector is built here, so touches before this call are not recognised.
        this.context = context.getApplicationContext();
        gestureDetector = new GestureDetectorCompat(this.context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent event) {
                // Mandatory
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                int action = event.getAction();

                TextView widget = LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this);
                // Converts view coordinates to layout coordinates: a touch at x 50 with 16 of left
                // padding and no scroll gives 34.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

                Layout layout = LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this).getLayout();
                int line = layout.getLineForVertical(y);
                // getOffsetForHorizontal returns the nearest character offset on that line, so a
                // touch beside the text still maps to an offset.
                int off = layout.getOffsetForHorizontal(line, x);

                HtmlHighlightTagHandler.LongClickableSpan[] clickableSpans = LongClickLinkMovementMethod.getSpannable(LongClickLinkMovementMethod.this).getSpans(off, off, HtmlHighlightTagHandler.LongClickableSpan.class);
                // When several spans overlap the offset, only the first one returned is used.
                if (clickableSpans.length != 0) {
                    clickableSpans[0].onClick(LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this));
                }

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                int action = event.getAction();

                TextView widget = LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this);
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

                Layout layout = LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this).getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                HtmlHighlightTagHandler.LongClickableSpan[] clickableSpans = LongClickLinkMovementMethod.getSpannable(LongClickLinkMovementMethod.this).getSpans(off, off, HtmlHighlightTagHandler.LongClickableSpan.class);
                if (clickableSpans.length != 0) {
                    clickableSpans[0].onLongClick(LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this));
                }

            }

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                return false;
            }
        });

    }

}
