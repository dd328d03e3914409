/*
 * An ArrayList whose add(T) returns false and drops the element once size reaches maxSize, which
 * starts at 0 until setSize is called.
 */
package com.midalio.reverso.synonyms.utils;

import java.util.ArrayList;

public class LimitedArrayList<T>  extends ArrayList<T> {
    public int maxSize;

    @Override
    public boolean add(T object) {
        if (size() < maxSize) {
            return super.add(object);
        }
        return false;
    }
    public void setSize(int size) {
        maxSize = size;
    }

}
