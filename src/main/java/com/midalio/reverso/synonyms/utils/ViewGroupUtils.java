/*
 * Holds only a static initializer that reads the device SDK level into a local variable.
 */
package com.midalio.reverso.synonyms.utils;

import android.os.Build;

public class ViewGroupUtils {
    static {
        int sdkInt = Build.VERSION.SDK_INT;
    }
}
