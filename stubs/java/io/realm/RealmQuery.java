// Stand-in for io.realm.RealmQuery (realm-android-library): conditions on the fields of one class, read by name.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return addCondition(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return addCondition(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return addCondition(fieldName, fieldValue -> fieldValue != null && (casing == Case.SENSITIVE
                ? ((String) fieldValue).startsWith(value)
                : ((String) fieldValue).toLowerCase(Locale.ROOT).startsWith(value.toLowerCase(Locale.ROOT))));
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.table(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test((E) object))) {
                found.add((E) object);
            }
        }
        return new RealmResults<>(found);
    }

    /**
     * Runs at once: the results come back loaded.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    /**
     * Returns null when nothing matches.
     */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Runs at once; the object's first change listener is then told that it has loaded.
     */
    public E findFirstAsync() {
        // Gives null when nothing matches, unlike Realm, which returns a placeholder object that
        // is never null and is invalid after loading when there is no match.
        E first = findFirst();
        if (first != null) {
            first.loading = true;
        }
        return first;
    }

    private RealmQuery<E> equalNumber(String fieldName, Number value) {
        // Matches any Number field by its long value, so 2.5 equals 2, whereas Realm rejects a
        // value whose type does not fit the field.
        return addCondition(fieldName, fieldValue -> value == null ? fieldValue == null
                : fieldValue instanceof Number && ((Number) fieldValue).longValue() == value.longValue());
    }

    private RealmQuery<E> addCondition(final String fieldName, final Predicate<Object> test) {
        Realm.field(clazz, fieldName);
        conditions.add(object -> test.test(Realm.value(object, fieldName)));
        return this;
    }
}
