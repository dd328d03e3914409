package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The popup of CustomAutocomplete: a PopupWindow shown below an anchor view, whose size follows
 * the requested width and height within the given maximums.
 */
public class SuggestionPopup extends PopupWindow {

    private View anchorView;
    private int gravity;
    private int verticalOffset;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    public SuggestionPopup(Activity activity) {
        super(activity);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    /**
     * A modal popup takes the focus, so touches outside it only dismiss it.
     */
    public void setModal(boolean modal) {
        setFocusable(modal);
    }

    public void setView(View view) {
        setContentView(view);
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Measures the content against the anchor's width and the room below the anchor, then shows
     * the popup or, when it is already showing, moves and resizes it.
     */
    public void show() {
        View content = getContentView();
        int availableWidth = Math.min(anchorView.getRootView().getWidth(), maxWidth);
        int availableHeight = Math.min(getMaxAvailableHeight(anchorView, verticalOffset), maxHeight);
        content.measure(measureSpec(width, Math.min(anchorView.getWidth(), maxWidth), availableWidth),
                measureSpec(height, availableHeight, availableHeight));
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();

        if (isShowing()) {
            update(anchorView, 0, verticalOffset, popupWidth, popupHeight);
        } else {
            super.setWidth(popupWidth);
            super.setHeight(popupHeight);
            showAsDropDown(anchorView, 0, verticalOffset, gravity);
        }
    }

    /**
     * A fixed size is kept up to the limit, MATCH_PARENT takes the matched size, WRAP_CONTENT
     * lets the content choose up to the available size.
     */
    private static int measureSpec(int size, int matchSize, int available) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(Math.min(size, available), View.MeasureSpec.EXACTLY);
        } else if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(matchSize, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.AT_MOST);
    }
}
