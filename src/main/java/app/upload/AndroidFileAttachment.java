/*
 * Adds Android context, local path, MIME type, timestamp and a zero-initialised size to the base
 * attachment fields.
 */
package app.upload;

import android.content.Context;

public final class AndroidFileAttachment extends BaseFileAttachment {
    public Context context;
    public long lastModified;
    public String localPath;
    public String mimeType;
    public long fileSize = 0;
}
