/*
 * Routes touches on a TextView through a gesture detector so that taps and long presses on
 * HtmlHighlightTagHandler.LongClickableSpan ranges reach their listeners. onTouchEvent stores the
 * widget and buffer for the length of a gesture, and the detector callbacks map the event position
 * to a text offset and look up spans there. setApplicationContext must be called first: until it
 * builds the detector, touches are reported as unhandled and nothing is dispatched.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

public class LongClickLinkMovementMethod extends LinkMovementMethod
{

   public Context context;
   public static LongClickLinkMovementMethod instance;
   public GestureDetectorCompat gestureDetector;

   public TextView textView;
   public Spannable spannable;

   public static Spannable getSpannable(LongClickLinkMovementMethod method) {return method.spannable;}

   public static TextView getTextView(LongClickLinkMovementMethod method) {return method.textView;}

   /**
    * Created on the first call and shared afterward, so every widget using it shares the stored
    * widget, buffer and detector.
    */
   public static LongClickLinkMovementMethod getInstance()
   {
      if (instance == null)
         instance = new LongClickLinkMovementMethod();
      return instance;
   }

   public Context getApplicationContext() { return this.context; }

   @Override
   public boolean onTouchEvent(TextView _widget, Spannable _buffer, MotionEvent _event)
   {
      // The touched widget and buffer are held until the gesture ends so the gesture callbacks can
      // find the spans. The instance serves one view at a time.
      this.textView = _widget;
      this.spannable = _buffer;
      boolean handled = false;
      if (gestureDetector != null)
         handled = gestureDetector.onTouchEvent(_event);
      int endAction = _event.getActionMasked();
      // These are cleared only after the detector has seen the up or cancel event, because
      // onSingleTapUp fires during that same event and still needs them.
      if (endAction == MotionEvent.ACTION_UP || endAction == MotionEvent.ACTION_CANCEL)
      {
         this.textView = null;
         this.spannable = null;
      }
      return handled;
   }

   public void setApplicationContext(Context context)
   {
      // Only the application context is kept; each call replaces the detector and its listener.
      this.context = context.getApplicationContext();
      gestureDetector = new GestureDetectorCompat(this.context, new GestureDetector.OnGestureListener()
      {
         @Override
         public boolean onDown(MotionEvent motionEvent)
         {
            return false;
         }

         @Override
         public void onShowPress(MotionEvent motionEvent)
         {
         }

         @Override
         public boolean onSingleTapUp(MotionEvent event)
         {
            // handle click
            int action = event.getAction();
            TextView widget = LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this);
            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll. For example, a tap at x 50 with left padding 10 and scrollX 30 gives x 70.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this).getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // With equal bounds, getSpans returns the spans covering this offset; only the first
            // is dispatched when several overlap.
            HtmlHighlightTagHandler.LongClickableSpan[] spans = LongClickLinkMovementMethod.getSpannable(LongClickLinkMovementMethod.this).getSpans(off, off, HtmlHighlightTagHandler.LongClickableSpan.class);

            if (spans.length != 0)
               spans[0].onClick(LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this));
            // Returns false even after dispatching a click, so onTouchEvent reports this up event
            // as unhandled.
            return false;
         }

         @Override
         public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
         {
            return false;
         }

         // The detector runs this while the finger is still down, so the widget and buffer stored
         // by onTouchEvent are still set. The position-to-span lookup matches onSingleTapUp.
         @Override
         public void onLongPress(MotionEvent event)
         {
            // handle long click
            int action = event.getAction();
            TextView widget = LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this);
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this).getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Find the span under the touch
            HtmlHighlightTagHandler.LongClickableSpan[] spans = LongClickLinkMovementMethod.getSpannable(LongClickLinkMovementMethod.this).getSpans(off, off, HtmlHighlightTagHandler.LongClickableSpan.class);

            if (spans.length != 0)
               spans[0].onLongClick(LongClickLinkMovementMethod.getTextView(LongClickLinkMovementMethod.this));
         }

         @Override
         public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
         {
            return false;
         }
      });

   }
}
