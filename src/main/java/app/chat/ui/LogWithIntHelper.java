/*
 * Logs a prefix followed by an integer at debug level under the given tag.
 */
package app.chat.ui;

import app.common.Log2;

public class LogWithIntHelper {
    public static void logWithPrefix(int i, String prefix, String tag) {
        Log2.debug(tag, new StringBuilder(prefix).append(i).toString());
    }
}
