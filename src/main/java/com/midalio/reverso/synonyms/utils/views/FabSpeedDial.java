/*
 * Builds its own children: a column of item rows, hidden at first, above the main button, both
 * aligned to the right. Only that column's visibility tells whether the menu is open, and a tap on
 * the main button flips it. Opening fills a new menu and lets the listener veto or edit it, then
 * makes one row for each visible item. Closing hides and empties the column and then tells the
 * listener. Choosing an item reports it and then closes the menu.
 */
package com.midalio.reverso.synonyms.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;
import com.midalio.reverso.synonyms.R;

/**
 * A floating action button that opens a menu above itself. The menu comes from the fabMenu
 * attribute and is inflated again on each opening, so the listener's onPrepareMenu sees a fresh
 * copy. Each visible item shows as a label beside a small button; either reports the item.
 */
public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {
        /**
         * Called before the menu opens. Returning false keeps it closed.
         */
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        /**
         * The returned value is not read here; the menu closes in either case.
         */
        boolean onMenuItemSelected(MenuItem menuItem);

        /**
         * Called on every close, whether it comes from the main button or follows the choice of an
         * item.
         */
        void onMenuClosed();
    }

    private final int menuRes;
    private final LinearLayout itemsLayout;
    private MenuListener menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabSpeedDial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial, defStyleAttr, 0);
        // This is 0 when the attribute is absent, and then the menu starts empty and holds only
        // what onPrepareMenu adds.
        menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        // The TypedArray is recycled as soon as the value is read, as the platform requires.
        a.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.END);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        // Added before the main button, so the items appear above it in the vertical layout.
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(v -> onFabClicked());
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private boolean isMenuOpen() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    private void onFabClicked() {
        if (isMenuOpen()) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    private void openMenu() {
        NavigationMenu menu = new NavigationMenu(getContext());
        if (menuRes != 0) {
            new MenuInflater(getContext()).inflate(menuRes, menu);
        }
        if (menuListener != null && !menuListener.onPrepareMenu(menu)) {
            // A veto leaves everything as it was: the column stays hidden and onMenuClosed is not
            // called.
            return;
        }
        // Removes any rows still in the column, so it holds only rows for this menu.
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Items that are hidden, for example by onPrepareMenu, get no row.
            if (item.isVisible()) {
                itemsLayout.addView(createItemView(item));
            }
        }
        itemsLayout.setVisibility(VISIBLE);
    }

    private void closeMenu() {
        itemsLayout.setVisibility(GONE);
        itemsLayout.removeAllViews();
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }

    private View createItemView(MenuItem item) {
        Context context = getContext();
        // 8 dp in pixels: at density 2 the gap is 16, so the label has 16 side and 8 top padding
        // and each row has 16 below it.
        int gap = Math.round(8 * getResources().getDisplayMetrics().density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, 0, gap / 2, gap);

        TextView label = new TextView(context);
        label.setText(item.getTitle());
        label.setPadding(gap, gap / 2, gap, gap / 2);
        label.setBackgroundColor(Color.WHITE);
        label.setTextColor(Color.BLACK);
        label.setOnClickListener(v -> onItemClicked(item));
        row.addView(label);

        FloatingActionButton button = new FloatingActionButton(context);
        button.setSize(FloatingActionButton.SIZE_MINI);
        button.setImageDrawable(item.getIcon());
        button.setOnClickListener(v -> onItemClicked(item));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = gap;
        row.addView(button, params);
        return row;
    }

    /**
     * The menu closes after the listener has handled the item, so onMenuClosed comes last.
     */
    private void onItemClicked(MenuItem item) {
        if (menuListener != null) {
            menuListener.onMenuItemSelected(item);
        }
        closeMenu();
    }
}
