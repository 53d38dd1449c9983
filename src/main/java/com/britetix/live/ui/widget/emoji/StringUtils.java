/*
 * Gives the emoji package an emptiness check built on Android's TextUtils.
 */
package com.britetix.live.ui.widget.emoji;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
