/*
 * Builds styled text by appending to one SpannableStringBuilder while a stack records where each
 * pushed span began; popSpan closes the newest span at the current end, and build closes any still
 * open and returns the live builder.
 */
package com.midalio.reverso.synonyms.adapters.conjugator.transform;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

public class Truss {

	public final SpannableStringBuilder	builder		= new SpannableStringBuilder();
	public final Deque<SpanEntry>			spanStack	= new ArrayDeque<>();

	public Truss append(CharSequence text) {
		builder.append(text);
		return this;
	}

	public Truss append(char text) {
		builder.append(text);
		return this;
	}

	/**
	 * Appends the decimal digits, so 42 adds "42" rather than a character.
	 */
	public Truss append(int text) {
		builder.append(String.valueOf(text));
		return this;
	}

	public Truss append(String text) {
		builder.append(text);
		return this;
	}

	public CharSequence build() {

		while (!spanStack.isEmpty()) {
			popSpan();
		}

		return builder;

	}

	public Truss popSpan() {

		SpanEntry e = spanStack.removeLast();
		// Example: pushSpan at length 3, append "ab", then popSpan sets the span over 3..5;
		// popping an empty stack throws NoSuchElementException.
		builder.setSpan(e.span, e.start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return this;

	}

	public Truss pushSpan(Object span) {

		spanStack.addLast(new SpanEntry(builder.length(), span));
		return this;

	}

	public static final class SpanEntry {

		public final int		start;
		public final Object	span;

		public SpanEntry(int start, Object span) {
			this.start = start;
			this.span = span;
		}

	}

}
