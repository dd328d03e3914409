package com.midalio.reverso.synonyms.utils.autocomplete;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Presenter whose popup view is a vertical {@link RecyclerView} over the adapter from
 * {@link #instantiateAdapter()}. A new list and adapter are made each time the popup opens.
 *
 * @param <T> the type of the suggestions
 */
public abstract class RecyclerViewPresenter<T> extends CustomAutocompletePresenter<T> {

    private DataSetObserver observer;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.observer = observer;
    }

    @Override
    public View getView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        RecyclerView.Adapter adapter = instantiateAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        if (observer != null) {
            adapter.registerAdapterDataObserver(new Observer(observer));
        }
        return recyclerView;
    }

    @Override
    public void onViewHidden() {
        observer = null;
    }

    /**
     * Hands a clicked suggestion to the autocomplete, which passes it to its callback.
     */
    protected void dispatchClick(T item) {
        if (getClickProvider() != null) {
            getClickProvider().click(item);
        }
    }

    public abstract RecyclerView.Adapter instantiateAdapter();

    /**
     * Reports every change of the adapter as a whole data set change.
     */
    private static class Observer extends RecyclerView.AdapterDataObserver {

        private final DataSetObserver observer;

        Observer(DataSetObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged() {
            observer.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            observer.onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            observer.onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            observer.onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            observer.onChanged();
        }
    }
}
