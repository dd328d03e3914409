// Stand-in for io.realm.RealmResults (realm-android-library): the objects a query found, in a read-only list.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Sorts by each field in turn; null values come first in ascending order.
     */
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<E> order = (first, second) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            final String fieldName = fieldNames[i];
            Comparator<E> byField = (first, second) -> compare(Realm.value(first, fieldName), Realm.value(second, fieldName));
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        List<E> sorted = new ArrayList<>(objects);
        sorted.sort(order);
        return new RealmResults<>(sorted);
    }

    /**
     * Deletes every object of these results from the realm, which leaves the results empty.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = !objects.isEmpty();
        for (E object : objects) {
            object.deleteFromRealm();
        }
        objects.clear();
        return deleted;
    }

    private static int compare(Object first, Object second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        return ((Comparable) first).compareTo(second);
    }
}
