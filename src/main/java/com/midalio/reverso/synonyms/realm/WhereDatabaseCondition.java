/*
 * Collects field conditions and sort rules for a database query, to be read back by query-building
 * code. Conditions are kept in a map keyed by field name, each holding a value with its class or a
 * null flag. Sort rules go into two parallel lists, where column i is paired with order i. Every
 * setter returns the same object, so calls can be chained.
 */
package com.midalio.reverso.synonyms.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class WhereDatabaseCondition {

    /**
     * Putting the same key again replaces the earlier condition, so only the last value per field
     * is kept.
     */
    private HashMap<String, Condition> conditions = new HashMap<>();

    /**
     * These two lists stay null until the first sort call and always grow together, so their
     * lengths match.
     */
    private ArrayList<String> sortColumnNames;
    private ArrayList<Sort> sortOrders;

    public WhereDatabaseCondition() {

    }

    /**
     * Call this only after hasSortConditions returns true; before the first sort call the list is
     * null.
     */
    public String[] getSortColumnNames() {
        String[] mArr = new String[sortColumnNames.size()];
        sortColumnNames.toArray(mArr);
        return mArr;
    }

    public Sort[] getSortOrders() {
        Sort[] mArr = new Sort[sortOrders.size()];
        sortOrders.toArray(mArr);
        return mArr;
    }

    /**
     * The key must have been put first, because a missing key makes get return null.
     */
    public Object getValue(String key) {
        return conditions.get(key).getValue();
    }

    public Class<?> getValueClassType(String key) {
        return conditions.get(key).getValueClass();
    }

    public boolean hasConditions() {
        return conditions != null && !conditions.isEmpty();
    }

    public boolean hasSortConditions() {
        return sortColumnNames != null && !sortColumnNames.isEmpty();
    }

    public boolean isNotNull(String key) {
        return conditions.get(key).isNull();
    }

    public Set<String> keySet() {
        return conditions.keySet();
    }

    /**
     * The stored class is the value's runtime class, so put("id", 5) records Integer.class; the
     * value must not be null.
     */
    public WhereDatabaseCondition put(String key, @NonNull Object value) {
        conditions.put(key, new Condition(value.getClass(), value));
        return this;
    }

    /**
     * This overload stores only the flag; the value and class stay null.
     */
    public WhereDatabaseCondition put(String key, boolean isNull) {
        conditions.put(key, new Condition(isNull));
        return this;
    }

    /**
     * Passing the class explicitly lets a null value keep a declared type.
     */
    public WhereDatabaseCondition put(String key, @Nullable Object value, Class<?> clazz) {
        conditions.put(key, new Condition(clazz, value));
        return this;
    }

    /**
     * Columns are kept in call order, so the first sort call gives the primary sort key.
     */
    public WhereDatabaseCondition sort(String columnName, Sort sortOrder) {

        if (sortColumnNames == null) {
            sortColumnNames = new ArrayList<>();
            sortOrders = new ArrayList<>();
        }

        sortColumnNames.add(columnName);
        sortOrders.add(sortOrder);
        return this;
    }

    private class Condition {
        private Class<?> valueClass;
        private Object value;
        private boolean isNull;

        Condition(Class<?> valueClass, Object value) {
            this.valueClass = valueClass;
            this.value = value;
            this.isNull = false;
        }

        Condition(boolean isNull) {
            this.isNull = isNull;
        }

        Object getValue() {
            return value;
        }

        Class<?> getValueClass() {
            return valueClass;
        }

        public boolean isNull() {
            return isNull;
        }
    }
}
