/*
 * Draws section headers over a RecyclerView's rows. getItemOffsets leaves headerOffset pixels of
 * space above each row that the callback marks as a section start, and onDrawOver paints one
 * shared header view into that space, changing its text for each row. In sticky mode the header of
 * the topmost visible section is pinned to the top edge instead of scrolling off.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    public final int headerOffset;
    public final boolean sticky;
    public final SectionCallback callback;

    public View headerView;
    public TextView header;

    public RecyclerSectionItemDecoration(int headerHeight, boolean sticky, @NonNull SectionCallback callback) {
        this.headerOffset = headerHeight;
        this.sticky = sticky;
        this.callback = callback;
    }

    public final void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            // Translating the canvas moves the header, which was laid out at (0,0), to just above
            // the child. For example, a child top of 20 and a header height of 56 give 0 when
            // sticky and -36 otherwise, so only sticky mode keeps the header fully on screen. save
            // and restore keep the shift from affecting later drawing.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    public final void measureAndLayoutHeader(View headerView, ViewGroup parent) {
        // Width is forced to the parent's width and height is left unspecified, so the header
        // takes its natural height; this runs only once, when the header is first inflated.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                headerView.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                headerView.getLayoutParams().height);

        headerView.measure(childWidthSpec, childHeightSpec);

        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    public final View inflateHeader(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_conjugation_section_header, parent, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        if (callback.isSection(pos)) {
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (headerView == null) {
            headerView = inflateHeader(parent);
            header = (TextView) headerView.findViewById(R.id.list_item_section_text);
            measureAndLayoutHeader(headerView, parent);
        }

        // Each visible child gets a header unless its title equals the one just drawn and it does
        // not start a section, so within a section only the topmost visible child draws one.
        // Adapter position 0 never gets a header.
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0) continue;
            CharSequence title = callback.getSectionHeader(position);
            // The single header view is drawn many times per frame, so its text must be set right
            // before each draw.
            header.setText(title);
            if (previousHeader.equals(title) && !callback.isSection(position)) {
                continue;
            }
            drawHeader(c, child, headerView);
            previousHeader = title;
        }
    }

    public interface SectionCallback {

        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }
}
