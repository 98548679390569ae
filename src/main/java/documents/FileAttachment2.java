/*
 * Fills in the file type, path, MIME type and upper-case extension of a URI-based attachment. For
 * content URIs the content resolver supplies the MIME type and the extension is derived from it.
 * For every other URI the extension comes from the URI string and the MIME type is looked up from
 * that extension.
 */
package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.webkit.MimeTypeMap;

import app.upload.UriFileAttachment;

public final class FileAttachment2 extends UriFileAttachment {
    public String title;
    public long size;

    public final void resolveMetadata(int fileType, Context context) {
        this.fileType = fileType;
        this.path = this.uri.toString();

        String scheme = this.uri.getScheme();
        if (scheme == null || !scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(this.uri.toString());
            if (extension != null) {
                this.extension = extension.toUpperCase();
            }

            // This checks the field, not the local, so an extension set earlier still drives the
            // lookup when the URL yields none; "PDF" is looked up as "pdf".
            if (this.extension != null) {
                this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.extension.toLowerCase());
            }
        } else {
            ContentResolver cr = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            this.mimeType = cr.getType(this.uri);
            if (this.mimeType != null) {
                String extensionFromMimeType = mime.getExtensionFromMimeType(this.mimeType);
                if (extensionFromMimeType != null) {
                    this.extension = extensionFromMimeType.toUpperCase();
                }
            }
        }
    }

    @Override
    public final UriFileAttachment prepare(int value) {
        throw null;
    }
}
