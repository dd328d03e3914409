package com.midalio.reverso.synonyms.utils.autocomplete;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the view shown in the popup of a {@link CustomAutocomplete} and answers its queries.
 * Clicks on that view reach the autocomplete through the registered {@link ClickProvider}.
 *
 * @param <T> the type of the suggestions
 */
public abstract class CustomAutocompletePresenter<T> {

    private final Context context;
    private ClickProvider<T> clickProvider;
    private CustomAutocomplete<T> autocomplete;

    public CustomAutocompletePresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setAutocomplete(CustomAutocomplete<T> autocomplete) {
        this.autocomplete = autocomplete;
    }

    public CustomAutocomplete<T> getAutocomplete() {
        return autocomplete;
    }

    /**
     * Set by the autocomplete when it is built. Only one provider is kept.
     */
    public void registerClickProvider(ClickProvider<T> clickProvider) {
        this.clickProvider = clickProvider;
    }

    protected ClickProvider<T> getClickProvider() {
        return clickProvider;
    }

    /**
     * Registered before {@link #getView()} each time the popup opens; the observer refreshes the
     * open popup when the data changes.
     */
    public abstract void registerDataSetObserver(DataSetObserver observer);

    public abstract View getView();

    public abstract PopupDimensions getPopupDimensions();

    public abstract void onQuery(CharSequence query);

    public void onViewShown() {
    }

    public void onViewHidden() {
    }

    /**
     * Sizes for the popup, as layout params sizes or pixels. The maximums are unlimited unless
     * set.
     */
    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;
    }

    public interface ClickProvider<T> {
        void click(T data);
    }
}
