/*
 * URI-based attachment that derives its path, extension and MIME type from the URI when prepared.
 */
package app.upload;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.audio.MaskedMessage;

public class UriFileAttachment extends BaseFileAttachment {
    public String extension;
    public int fileType;
    public String mimeType;
    public MaskedMessage metadata;
    public String path;
    public Uri uri;

    /**
     * Requires uri to be set. For a URI ending in photo.png, the extension becomes PNG, and the
     * lookup with png gives image/png; a null extension leaves earlier values in place.
     */
    public UriFileAttachment prepare(int i) {
        this.fileType = i;
        this.path = this.uri.getPath();
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(this.uri.toString());
        if (fileExtensionFromUrl != null) {
            this.extension = fileExtensionFromUrl.toUpperCase();
        }
        String str = this.extension;
        if (str != null) {
            this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str.toLowerCase());
        }
        return this;
    }
}
