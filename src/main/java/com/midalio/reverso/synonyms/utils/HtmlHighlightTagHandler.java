/*
 * Turns a custom tag in HTML parsed by Html.fromHtml into a styled, optionally clickable range of
 * text. An opening tag leaves a zero-width HighlightMarker at the current end of the output. The
 * closing tag finds the latest marker, removes it and spans the text between with the configured
 * colours and style, plus a LongClickableSpan when a click listener is set. Settings are
 * configured through chained setters before parsing.
 */
package com.midalio.reverso.synonyms.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import org.xml.sax.XMLReader;

public class HtmlHighlightTagHandler implements Html.TagHandler {
    /**
     * Matched case-insensitively; the one-argument constructor uses the same name for both.
     */
    public final String openTag;
    public final String closeTag;

    /**
     * Read at each closing tag, so a change affects only ranges closed afterwards; defaults are
     * black text, transparent background, normal style, and no underline, italic or click
     * listener.
     */
    public int textColor;
    public int backgroundColor;
    public int textStyle;
    public boolean underlined;
    public boolean italic;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    /**
     * Holds no data; its class alone lets handleTag find the open position again through getSpans.
     */
    public static final class HighlightMarker {
    }

    public HtmlHighlightTagHandler(String tag) {
        this(tag, tag);
    }

    public HtmlHighlightTagHandler(final String openTag, final String closeTag) {
        this.openTag = openTag;
        this.closeTag = closeTag;
        this.textColor = Color.BLACK;
        this.backgroundColor = Color.TRANSPARENT;
        this.textStyle = Typeface.NORMAL;
        this.underlined = false;
        this.italic = false;
        this.clickListener = null;

    }

    /**
     * onLongClick is not a ClickableSpan callback, so it runs only when a caller such as
     * LongClickLinkMovementMethod looks the span up and calls it; null listeners are ignored.
     */
    public static final class LongClickableSpan extends ClickableSpan {
        public final View.OnClickListener clickListener;
        public View.OnLongClickListener longClickListener;

        public LongClickableSpan(View.OnClickListener listener) {
            this.clickListener = listener;
            this.longClickListener = null;
        }

        public LongClickableSpan(View.OnClickListener listener, View.OnLongClickListener longListener) {
            this(listener);
            this.longClickListener = longListener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
        }

        public void onLongClick(@NonNull View widget) {
            if (longClickListener != null) {
                longClickListener.onLongClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            // super applies the link colour and an underline; the underline is removed so it shows
            // only where an UnderlineSpan is added.
            ds.setUnderlineText(false);
        }
    }
    public View.OnLongClickListener getOnLongClickListener() {
        return longClickListener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // When the two names differ only opening callbacks are used; when the same name is both
        // open and close tag, its opening starts a range and its closing callback ends it.
        if (!opening && !(tag.equalsIgnoreCase(openTag) && tag.equalsIgnoreCase(closeTag)))
            return;

        final int length = output.length();

        if (opening && tag.equalsIgnoreCase(openTag)) {
            // A zero-length SPAN_MARK_MARK span keeps its offset when text is inserted there, so
            // it stays at the range start while the tag's content is appended.
            output.setSpan(new HighlightMarker(), length, length, Spannable.SPAN_MARK_MARK);
            return;
        } else if (!tag.equalsIgnoreCase(closeTag)) {
            return;
        }

        final HighlightMarker[] spans = output.getSpans(0, length, HighlightMarker.class);
        // A closing tag with no marker before it is ignored.
        if (spans == null || spans.length <= 0)
            return;

        HighlightMarker lastMark = null;
        for (int i = spans.length - 1; i >= 0; i--) {
            HighlightMarker mark = spans[i];
            int flag = output.getSpanFlags(mark);
            if (flag == Spannable.SPAN_MARK_MARK) {
                lastMark = mark;
                break;
            }
        }

        if (lastMark == null)
            return;

        // Example: opened at length 6 after "Hello " and closed after "world" at length 11, the
        // spans cover offsets 6 to 11.
        final int where = output.getSpanStart(lastMark);

        output.removeSpan(lastMark);

        // A long-click listener alone adds no clickable span.
        if (clickListener!=null){
            output.setSpan(new LongClickableSpan(clickListener, longClickListener), where, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        output.setSpan(new ForegroundColorSpan(this.textColor), where, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.setSpan(new BackgroundColorSpan(this.backgroundColor), where, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.setSpan(new StyleSpan(this.textStyle), where, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (this.underlined) {
            output.setSpan(new UnderlineSpan(), where, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Layers on textStyle, so italic can combine with bold.
        if (this.italic) {
            output.setSpan(new StyleSpan(Typeface.ITALIC), where, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Each setter returns this for chaining before the handler is given to Html.fromHtml.
     */
    public final HtmlHighlightTagHandler setTextColor(final int color) {
        this.textColor = color;
        return this;
    }

    public final HtmlHighlightTagHandler setBackgroundColor(final int color) {
        this.backgroundColor = color;
        return this;
    }

    public final HtmlHighlightTagHandler setTextStyle(final int style) {
        this.textStyle = style;
        return this;
    }

    public final HtmlHighlightTagHandler setUnderline(final boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public final HtmlHighlightTagHandler setItalic(final boolean italic) {
        this.italic = italic;
        return this;
    }

    public final HtmlHighlightTagHandler setOnClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public HtmlHighlightTagHandler setOnLongClickListener(final View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }

}
