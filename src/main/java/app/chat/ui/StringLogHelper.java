/*
 * Logs two strings joined together at debug level under the given tag.
 */
package app.chat.ui;

import app.common.Log2;

public class StringLogHelper {
    public static void logConcat(String str1, String str2, String tag) {
        Log2.debug(tag, new StringBuilder(str1).append(str2).toString());
    }
}
