/*
 * Static helpers that append to a caller-supplied StringBuilder: one appends an int and logs the
 * whole text at debug level, the other appends text and a Link and returns the result.
 */
package app.chat.ui;

import app.common.Log2;
import com.orange.care.core.model.link.Link;

public final class LogUtils {
    public static void logWithBuilder(int arg, String tag, StringBuilder builder){
        builder.append(arg);
        Log2.debug(tag, builder.toString());
    }

    public static String appendLink(StringBuilder builder, String base, String separator, Link link, String suffix) {
        builder.append(base);
        builder.append(separator);
        builder.append(link);
        builder.append(suffix);
        return builder.toString();
    }
}
