/*
 * Orders screen-width buckets from unset, then smallest through largest range.
 */
package com.midalio.reverso.synonyms.enums;

public enum ScreenWidth {
    NOT_SET,
    SMALL,
    SMALL_TO_MEDIUM,
    MEDIUM_TO_LARGE,
    LARGE_TO_EXTRA_LARGE,
    EXTRA_LARGE_TO_VERY_LARGE;
}
