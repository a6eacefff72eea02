package app.util;

import android.util.Log;

/**
 * The app's log lines: errors caught while reading answers, and debug output.
 */
public class Logger {

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
