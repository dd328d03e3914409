// Stand-in for io.realm.RealmObject (realm-android-library): base of the stored models. An object returned by a query
// or by copyToRealmOrUpdate is managed: it is the stored object itself, so what is written to it is stored.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {

    /**
     * Objects with change listeners; after each transaction Realm tells those that were written.
     */
    static final List<RealmObject> observed = new ArrayList<>();

    /**
     * The table of the realm that keeps this object; null while no realm keeps it.
     */
    transient List<RealmObject> table;
    transient boolean changed;
    /**
     * Set by findFirstAsync: the first listener added is told once that the object has loaded, as after a real
     * async query.
     */
    transient boolean loading;
    private transient List<RealmChangeListener> listeners;

    public final void deleteFromRealm() {
        if (table == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        table.removeIf(object -> object == this);
        changed = true;
    }

    /**
     * False once the object has been deleted from its realm.
     */
    public final boolean isValid() {
        return table == null || table.stream().anyMatch(object -> object == this);
    }

    public final <E extends RealmObject> void addChangeListener(final RealmChangeListener<E> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
            observed.add(this);
        }
        listeners.add(listener);
        if (loading) {
            loading = false;
            new Handler(Looper.myLooper()).post(() -> listener.onChange((E) this));
        }
    }

    public final void removeAllChangeListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    void notifyListeners() {
        for (RealmChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
