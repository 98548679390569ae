/*
 * Maps a URI string to a FileType by file extension. For non-content URIs the extension is read
 * from the URI text itself. Content URIs ask the ContentResolver for a MIME type and map that back
 * to an extension. A missing extension or any exception yields UNKNOWN, and the exception is
 * logged.
 */
package app.preview;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.errors.ErrorCode;
import app.upload.FileType;
import app.common.Log2;

import java.util.Objects;

public final class FileSharingUtils {

    public static FileType resolveFileType(Context context, String uri) {
        FileType type = FileType.UNKNOWN;
        try {
            Uri str = Uri.parse(uri);
            // A null scheme also takes this branch, since only an exact "content" match goes to
            // the resolver.
            if (!Objects.equals(str.getScheme(), "content")) {
                String str1 = MimeTypeMap.getFileExtensionFromUrl(str.toString());
                return FileType.fromExtension(str1);
            }

            ContentResolver cr = context.getContentResolver();
            String mime = cr.getType(str);
            MimeTypeMap mine = MimeTypeMap.getSingleton();
            String type1 = mine.getExtensionFromMimeType(mime);
            if (type1 != null) {
                return FileType.fromExtension(type1);
            } else {
                return type;
            }
        } catch (Exception e) {
            Log2.e("FileSharingUtils", ErrorCode.ERR_000000B8, "Failed to get file sharing type.", e);
            return type;
        }
    }
}
