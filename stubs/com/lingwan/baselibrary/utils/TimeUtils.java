// Replacement for the publisher SDK's base library utility (not served anywhere): it does the real work.
package com.lingwan.baselibrary.utils;

public class TimeUtils {
    /** The current unix time in seconds, as text. */
    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
