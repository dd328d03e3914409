/*
 * Turns custom tags met while Html.fromHtml parses text into styled ranges that can optionally be
 * clicked. When the start tag opens, handleTag places a zero-length TagMarkerSpan. When the end
 * tag arrives, it replaces the nearest open marker with color, background, style, underline and
 * click spans over the text in between. The fluent setters set the look before parsing.
 * LongClickableSpan carries the click and long-click listeners, which a movement method later
 * finds by text position.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler that styles the text between startTag and endTag. Both tags are matched
 * case-insensitively; with two tag names, only on opening events. With one tag name, the opening
 * tag starts the range and its closing tag ends it.
 */
public class HtmlHighlightTagHandler implements Html.TagHandler
{
   public final String startTag;
   public final String endTag;

   public int textColor;
   public int backgroundColor;
   public int textStyle;
   public boolean underlined;
   public boolean italic;
   /**
    * handleTag adds a LongClickableSpan only when this is set, so a long-click listener on its own
    * produces no clickable range.
    */
   public View.OnClickListener clickListener;
   public View.OnLongClickListener longClickListener;

   public HtmlHighlightTagHandler(String tag)
   {
      this(tag, tag);
   }

   public HtmlHighlightTagHandler(String startTag, String endTag)
   {
      this.startTag = startTag;
      this.endTag = endTag;
      this.textColor = Color.BLACK;
      this.backgroundColor = Color.TRANSPARENT;
      this.textStyle = Typeface.NORMAL;
      this.underlined = false;
      this.italic = false;
      this.clickListener = null;
   }

   public View.OnLongClickListener getOnLongClickListener() { return longClickListener;}

   public final HtmlHighlightTagHandler setTextColor(int color)
   {
      this.textColor = color;
      return this;
   }

   public final HtmlHighlightTagHandler setBackgroundColor(int color)
   {
      this.backgroundColor = color;
      return this;
   }

   public final HtmlHighlightTagHandler setTextStyle(int style)
   {
      this.textStyle = style;
      return this;
   }

   public final HtmlHighlightTagHandler setUnderline(boolean on)
   {
      this.underlined = on;
      return this;
   }

   public final HtmlHighlightTagHandler setItalic(boolean on)
   {
      this.italic = on;
      return this;
   }

   public final HtmlHighlightTagHandler setOnClickListener(View.OnClickListener listener)
   {
      this.clickListener = listener;
      return this;
   }
   public HtmlHighlightTagHandler setOnLongClickListener(View.OnLongClickListener listener)
   {
      this.longClickListener = listener;
      return this;
   }
   @Override
   public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
   {
      // With two tag names, closing events are ignored. The range ends when an opening endTag
      // arrives, for example "<b>word<e>" styles "word".
      if (opening || startTag.equalsIgnoreCase(endTag))
      {
         // The current end of the output is where the tag sits: the start of the range on an
         // opening start tag, and its exclusive end on an end tag.
         int start = output.length();
         if (opening && tag.equalsIgnoreCase(startTag))
         {
            // SPAN_MARK_MARK keeps this zero-length marker at its offset while later text is
            // appended, so it still records where the range began. Example with the single tag
            // name hl: in "<hl>go</hl>", offset 0 is marked, "go" is appended, and the closing hl
            // at length 2 styles [0, 2).
            output.setSpan(new TagMarkerSpan(), start, start, Spanned.SPAN_MARK_MARK);
         } else if (tag.equalsIgnoreCase(endTag))
         {

            TagMarkerSpan[] markers = output.getSpans(0, start, TagMarkerSpan.class);
            if (markers != null && markers.length > 0)
            {
               TagMarkerSpan markToRemove = null;
               for (int i = markers.length - 1; i >= 0; i++)
               {
                  if (output.getSpanFlags(markers[i]) == Spanned.SPAN_MARK_MARK)
                  {
                     markToRemove = markers[i];
                     break;
                  }
               }

               if (markToRemove != null)
               {

                  int tagStart = output.getSpanStart(markToRemove);
                  // Removing the marker closes it, so a later end tag cannot reuse the same start.
                  output.removeSpan(markToRemove);
                  if (clickListener != null)
                  {
                     // LongClickableSpan also carries the long-click listener, which may be null.
                     output.setSpan(new LongClickableSpan(clickListener, longClickListener), tagStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  output.setSpan(new ForegroundColorSpan(textColor), tagStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  output.setSpan(new BackgroundColorSpan(backgroundColor), tagStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  // A StyleSpan is added even for Typeface.NORMAL; italic adds a second one below,
                  // so BOLD plus italic renders as bold italic.
                  output.setSpan(new StyleSpan(textStyle), tagStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  if (underlined)
                     output.setSpan(new UnderlineSpan(), tagStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  if (italic)
                  {
                     output.setSpan(new StyleSpan(Typeface.ITALIC), tagStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
               }
            }
         }
      }
   }

   /**
    * Used only as a position marker; its class lets getSpans find pending starts without picking
    * up other spans.
    */
   public static final class TagMarkerSpan
   {
      public TagMarkerSpan() {}
   }

   public static final class LongClickableSpan extends ClickableSpan
   {
      public final View.OnClickListener clickListener;
      public View.OnLongClickListener longClickListener;
      public LongClickableSpan(View.OnClickListener listener)
      {
         this.clickListener = listener;
         this.longClickListener = null;
      }
      public LongClickableSpan(View.OnClickListener clickListener, View.OnLongClickListener longClickListener)
      {
         this(clickListener);
         this.longClickListener = longClickListener;
      }

      @Override
      public void onClick(View widget)
      {
         if (clickListener != null)
            clickListener.onClick(widget);
      }
      /**
       * This is not a ClickableSpan override; it runs only when a caller such as
       * LongClickLinkMovementMethod invokes it for a long press on the span.
       */
      public void onLongClick(View widget)
      {
         if (longClickListener != null)
            longClickListener.onLongClick(widget);
      }

      @Override
      public void updateDrawState(TextPaint ds)
      {
         // The parent sets the link color and an underline. Turning the underline off afterward
         // means clickable text is underlined only when setUnderline has added an UnderlineSpan.
         super.updateDrawState(ds);
         ds.setUnderlineText(false);
      }
   }

}
