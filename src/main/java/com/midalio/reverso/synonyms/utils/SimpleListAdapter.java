/*
 * Base ListAdapter over a List whose subclasses supply only getView. Counts and lookups treat a
 * null list as empty, ids are positions, there is one view type and every item is enabled.
 * Observers registered by the list view are kept in a DataSetObservable, and the list is not
 * watched, so after changing it the caller must call notifyDataSetChanged or
 * notifyDataSetInvalidated.
 */
package com.midalio.reverso.synonyms.utils;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> implements ListAdapter {
    public final Context context;
    public final LayoutInflater layoutInflater;
    /**
     * Kept as the passed reference, so changes made through it or through getData show in the
     * adapter.
     */
    public final List<T> data;

    public final DataSetObservable dataSetObservable;

    public SimpleListAdapter(final Context context, final List<T> data) {
        this.context = context;
        // Obtained once from the given context's system service.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.dataSetObservable = new DataSetObservable();
    }

    public final Context getContext() {
        return this.context;
    }

    public final LayoutInflater getLayoutInflater() {
        return this.layoutInflater;
    }

    public final List<T> getData() {
        return this.data;
    }

    @Override
    public int getCount() {
        return this.data != null ? this.data.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing: with 3 items, position 3 gives
        // null.
        return (this.data != null && 0 <= position && position < this.data.size()) ? this.data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return this.data == null || this.data.size() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.unregisterObserver(observer);
    }

    /**
     * notifyChanged asks observers to rebind from the current data, while notifyInvalidated marks
     * the data as no longer valid.
     */
    public void notifyDataSetChanged() {
        this.dataSetObservable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        this.dataSetObservable.notifyInvalidated();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

}
