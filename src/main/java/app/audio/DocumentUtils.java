/*
 * Reads a document's name and size from a Uri and copies its bytes into app storage. Content Uris
 * are answered by a ContentResolver query on the display-name and size columns of the first row;
 * other schemes treat the Uri path as a local File. saveDocumentToDisk uses getFileName to choose
 * an extension and names the file with a random UUID. It creates the file through FileHelper under
 * a per-session documents folder, writes the bytes and returns the absolute path, or null.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.common.Log2;
import app.errors.ErrorCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class DocumentUtils {
    public static final List<String> allowedExtensions = Arrays.asList("pdf", "docx", "pptx", "xlsx");

    public static String getFileName(Context context, Uri uri) {
        final String scheme = uri.getScheme();
        // A null scheme is handled like a file. A null path makes new File throw, which is caught
        // and gives null.
        if (scheme == null || !scheme.equals("content")) {
            try {
                final File file = new File(uri.getPath());
                return file.getName();
            } catch (Exception e) {
                Log2.e("DocumentUtils", ErrorCode.ERR_0000001E, "Failed to retrieve file name", e);
                return null;
            }
        } else {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null)) {
                // An empty or null cursor falls through to return null. Try-with-resources closes
                // the cursor on every path.
                if (cursor != null && cursor.moveToFirst()) {
                    @SuppressLint("Range") final String name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    Log2.i("DocumentUtils", "File Name: " + name);
                    return name;
                }
            } catch (Exception e) {
                Log2.e("DocumentUtils", ErrorCode.ERR_0000001D, "Failed to retrieve file name", e);
            }
            return null;
        }
    }

    public static int getFileSize(Context context, Uri uri) {
        final String scheme = uri.getScheme();
        if (scheme == null || !scheme.equals("content")) {
            try {
                final File file = new File(uri.getPath());
                final int size = (int) file.length();
                Log2.d("DocumentUtils", "File size: " + size);
                return size;
            } catch (Exception e) {
                Log2.e("DocumentUtils", ErrorCode.ERR_0000001C, "Failed to calculate file size", e);
                return 0;
            }
        } else {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    @SuppressLint("Range") final int fileSizeColumnIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    // A missing SIZE value returns 0, so 0 means both unknown and empty. The size
                    // text goes through Integer.parseInt, and a non-numeric value is caught and
                    // also gives 0.
                    if (!cursor.isNull(fileSizeColumnIndex)) {
                        return Integer.parseInt(cursor.getString(fileSizeColumnIndex));
                    }
                }
            } catch (Exception e) {
                Log2.e("DocumentUtils", ErrorCode.ERR_0000001B, "Failed to get document size", e);
            }
            return 0;
        }
    }

    /**
     * Writes the bytes under /documents/<chatSessionIdWithItem> with a random UUID name. Returns
     * the absolute path, or null if the name cannot be read or the file cannot be created, opened,
     * written or closed.
     */
    public static String saveDocumentToDisk(Uri uri, Context context, String chatSessionIdWithItem, byte[] documentInByteArray) {
        final String filename = getFileName(context, uri);
        if (filename == null) return null;

        FileOutputStream fileOutputStream = null;
        String result = null;
        String fileExtension = UUID.randomUUID().toString();

        // The suffix is the piece after the last dot, so scan.PDF gives PDF. A name with no dot
        // yields the whole name, and split drops trailing empty pieces, so report. yields report.
        final String[] split = filename.split("\\.");
        String suffix = split[split.length - 1];

        // Allowed extensions are compared lower-cased but keep their original case, so scan.PDF is
        // stored as <uuid>.PDF. Any other non-empty suffix is replaced by MimeTypeMap's extension
        // for the Uri's MIME type, which may be null.
        if (TextUtils.isEmpty(suffix) || !allowedExtensions.contains(suffix.toLowerCase())) {
            if (!TextUtils.isEmpty(suffix)) {
                String mimeType = context.getContentResolver().getType(uri);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                suffix = mime.getExtensionFromMimeType(mimeType);
            } else {
                suffix = null;
            }
        }

        // With no suffix, the file name is just the 36-character UUID with no dot.
        if (suffix != null) {
            fileExtension += ("." + suffix);
        }

        Log2.d("DocumentUtils", "new file name: " + fileExtension);
        final File file = FileHelper.createFile(context, "/documents/" + chatSessionIdWithItem, fileExtension);
        if (file == null) return null;

        Log2.d("DocumentUtils", "saveDocumentToDisk: filePath: " + file.getAbsolutePath());

        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(documentInByteArray);
        } catch (FileNotFoundException e) {
            Log2.e("DocumentUtils", ErrorCode.ERR_0000001F, "saveDocumentToDisk: File not found", e);
            return null;
        } catch (IOException e) {
            // A write error returns null, like open and close failures.
            final String message = "saveDocumentToDisk: IOException";
            Log2.e("DocumentUtils", ErrorCode.ERR_00000020, message, e);
            return null;
        } finally {
            // A close failure also returns null, even after a successful write, so a path is
            // returned only when the stream closed cleanly.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                Log2.e("DocumentUtils", ErrorCode.ERR_00000021, "saveDocumentToDisk: error closing file", e);
                return null;
            }
        }

        Log2.d("DocumentUtils", "saveDocumentToDisk: file absolute path: " + file.getAbsolutePath());
        result = file.getAbsolutePath();
        return result;
    }
}
