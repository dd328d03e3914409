// Stand-in for io.mattcarroll.hover.HoverView (the Hover floating-menu library), which is not
// served here. Collapsed, it shows the tab view of the menu's first section as a bubble; a tap on
// the bubble widens its window to the screen's width to show that section's content under the
// bubble, and a second tap collapses it to the bubble again.
package io.mattcarroll.hover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public class HoverView extends LinearLayout {

    private View tabView;
    private Content content;
    private boolean expanded;

    public HoverView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setMenu(@NonNull HoverMenu menu) {
        collapse();
        removeAllViews();
        HoverMenu.Section section = menu.getSection(0);
        if (section == null) {
            tabView = null;
            content = null;
            return;
        }
        tabView = section.getTabView();
        content = section.getContent();
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        addView(tabView, new LayoutParams(size, size));
        tabView.setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            removeView(content.getView());
            setWindowWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            content.onHidden();
        }
    }

    private void expand() {
        if (!expanded && content != null) {
            expanded = true;
            setWindowWidth(WindowManager.LayoutParams.MATCH_PARENT);
            addView(content.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.onShown();
        }
    }

    private void setWindowWidth(int width) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.width = width;
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
    }
}
