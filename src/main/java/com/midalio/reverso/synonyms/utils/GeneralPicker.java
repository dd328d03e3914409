/*
 * Shows one shared full-screen popup list with a search box, from which the caller picks an item.
 * Before showing, a caller sets a callback. When shown, the picker asks the callback for raw data
 * and asks for a display name for each index, wraps each element as a list item and sorts the list
 * by tag. Typing in the search box filters the adapter, and tapping a row hands that item and the
 * stored code back to the callback, then closes the popup. Since there is one instance, the most
 * recently set callback and code apply to every show.
 */
package com.midalio.reverso.synonyms.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynApplication;
import com.midalio.reverso.synonyms.adapters.IndexedAdapter;
import com.midalio.reverso.synonyms.models.GeneralItemForIndexedAdapter;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneralPicker {
    private PickerCallback callback;
    private ArrayList<GeneralItemForIndexedAdapter> items;
    private IndexedAdapter adapter;
    private EditText searchBox;
    private ListView listView;
    private PopupWindow popupWindow;
    private View rootView;
    private SynApplication application;
    /**
     * The status bar height is the popup's vertical offset and is subtracted from its height.
     * selectedPosition holds the code from the latest show call and is passed back on selection.
     */
    private Integer statusBarHeight = 0, selectedPosition = 0;

    /**
     * The instance is created the first time the holder class is loaded, that is, on the first
     * call here.
     */
    public static GeneralPicker getInstance() {
        return GeneralPicker.InstanceHolder.getSingleton();
    }

    /**
     * The items list and popup must exist before initView runs, because the adapter wraps that
     * same list and the view is placed in that popup.
     */
    private GeneralPicker() {
        this.items = new ArrayList<>();
        application = SynApplication.getInstance();
        this.popupWindow = new PopupWindow(application);
        initWindowSize();
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(application).inflate(R.layout.view_list_picker, null);
        searchBox = rootView.findViewById(R.id.activity_picker_search_box);
        // Colors are chosen once, when the instance is built, so a later theme change does not
        // recolor the picker.
        if (SynPreferences.getInstance().isDarkModeSelected()) {
            rootView.setBackgroundColor(ContextCompat.getColor(application.getApplicationContext(), R.color.black));
            searchBox.setTextColor(ContextCompat.getColor(application.getApplicationContext(), R.color.white));
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(application.getApplicationContext(), R.color.white));
            searchBox.setTextColor(ContextCompat.getColor(application.getApplicationContext(), R.color.black));
        }

        listView = rootView.findViewById(R.id.view_picker_listview);
        // The adapter shares the items list, so loadItems changes show up once
        // notifyDataSetChanged is called.
        adapter = new IndexedAdapter(items, application);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);

        this.popupWindow.setContentView(rootView);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(true);
        this.popupWindow.update();

        setupListeners();
    }

    /**
     * The position refers to the adapter's current, possibly filtered, rows. The popup is
     * dismissed only when a callback is set.
     */
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        if (this.callback != null) {
            this.callback.onReceive(adapter.getItem(position), selectedPosition);
            this.popupWindow.dismiss();
        }
    }

    /**
     * The popup is placed just below the status bar. The code is stored before items are loaded,
     * and the later selection returns it.
     */
    private void showAtPosition(View view, int code) {
        this.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, this.statusBarHeight);
        searchBox.clearFocus();
        this.selectedPosition = code;
        loadItems(code);
    }

    /**
     * The popup takes the full display width and the height minus the status bar; for example, a
     * 1080 by 2340 display with a 63-pixel status bar gives 1080 by 2277.
     */
    private void initWindowSize() {
        Display display = ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int pickerWidth, pickerHeight;
        Point size = new Point();
        display.getSize(size);
        pickerWidth = size.x;
        pickerHeight = size.y;
        // getIdentifier returns 0 when the resource is not found, which leaves the offset at 0.
        int resourceId = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = 0;
        if (resourceId > 0) {
            this.statusBarHeight = application.getResources().getDimensionPixelSize(resourceId);
        }
        this.popupWindow.setWidth(pickerWidth);
        this.popupWindow.setHeight(pickerHeight - this.statusBarHeight);
    }

    /**
     * Without a callback this returns before clearing, so the previous items stay listed.
     */
    private void loadItems(int code) {
        if (this.callback == null)
            return;

        items.clear();

        // onSend must return an ArrayList or null; any other List type makes this cast throw.
        ArrayList<?> data = (ArrayList<?>) this.callback.onSend();

        // With null data, the cleared list is shown empty.
        if (data == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Display names are requested by the data's original index, before sorting changes the
            // order.
            GeneralItemForIndexedAdapter item = new GeneralItemForIndexedAdapter(this.callback.requestDisplayName(code, i).trim(), null, data.get(i));
            items.add(i, item);
        }

        // Sorting ignores case, so "apple" comes before "Banana".
        Collections.sort(items, (GeneralItemForIndexedAdapter item1, GeneralItemForIndexedAdapter item2) -> item1.getTag().compareToIgnoreCase(item2.getTag()));

        adapter.notifyDataSetChanged();
    }


    private void setupListeners() {

        listView.setOnItemClickListener((parent, view, pos, id) -> this.onItemClick(parent, view, pos, id));

        TextWatcher mSearchBoxTW = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the adapter with the full current text.
                adapter.getFilter().filter(searchBox.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The search icon shows only while the box is empty and is removed once text is
                // typed.
                if (s.toString().length() > 0) {

                    searchBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                } else {

                    searchBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favourites_search, 0, 0, 0);
                }
            }
        };
        searchBox.addTextChangedListener(mSearchBoxTW);
    }


    /**
     * One instance serves all callers, so this replaces any callback set earlier.
     */
    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Showing is posted through the parent view with a 100 ms delay rather than done immediately.
     */
    public void showWithTitleAndID(View parent, int code) {
        parent.postDelayed(() -> this.showAtPosition(parent, code), 100);
    }

    /**
     * onSend supplies the raw elements, requestDisplayName labels the element at each index for
     * the given code, and onReceive gets the chosen item with that code.
     */
    public interface PickerCallback {
        List<?> onSend();

        void onReceive(GeneralItemForIndexedAdapter item, int code);

        String requestDisplayName(int code, int index);
    }

    /**
     * Holding the instance in a nested class delays its creation until first use and relies on
     * class loading to create it only once.
     */
    private static final class InstanceHolder {
        private static final GeneralPicker singleton = new GeneralPicker();

        private InstanceHolder() {
        }

        static GeneralPicker getSingleton() {
            return singleton;
        }
    }
}
