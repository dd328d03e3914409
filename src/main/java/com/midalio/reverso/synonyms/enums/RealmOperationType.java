/*
 * Names the three kinds of record change: insert, update, delete.
 */
package com.midalio.reverso.synonyms.enums;

public enum RealmOperationType {
    INSERT,
    UPDATE,
    DELETE;
}
