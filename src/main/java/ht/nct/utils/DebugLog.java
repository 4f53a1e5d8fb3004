/*
 * Forwards debug and error messages to Android Log, but only while the DEBUGER constant is true.
 */
package ht.nct.utils;

import android.util.Log;

public class DebugLog {

    /**
     * Set to false here, so both methods currently write nothing.
     */
    private static final boolean DEBUGER = false;

    public  static void log(String tag, String content) {
        if (DEBUGER)
            Log.d(tag, content);
    }

    public  static void logError(String tag, String content) {
        if (DEBUGER)
            Log.e(tag, content);
    }
}
