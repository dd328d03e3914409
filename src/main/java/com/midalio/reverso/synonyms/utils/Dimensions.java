package com.midalio.reverso.synonyms.utils;

import android.content.Context;
import android.content.res.Resources;

import com.midalio.reverso.synonyms.R;

/**
 * Screen sizes in pixels, read from the system display metrics, and the tablet flag from the
 * resources.
 */
public final class Dimensions {

    private Dimensions() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads R.bool.isTablet, so the answer follows the resource qualifiers of the context.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }
}
