package crypto2;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Cleans the value sets written to the messages table (AddMessageCallable,
 * UpdateLastOutboundMessageCallable, MessageBatchTask) before they are written.
 */
public final class ImageCleaner {

    private ImageCleaner() {
    }

    /**
     * Drops the columns whose value is null, so a write never blanks a stored column (the message
     * text the encryption gives no value for, a dialog id not known yet); guessed from the callers.
     */
    public static void clean(ContentValues values) {
        if (values == null) {
            return;
        }
        final List<String> nullKeys = new ArrayList<>();
        for (String key : values.keySet()) {
            if (values.get(key) == null) {
                nullKeys.add(key);
            }
        }
        for (String key : nullKeys) {
            values.remove(key);
        }
    }
}
