package upload;

/**
 * The upload side of a file message: what a send command tells once the message and its file are
 * stored, so that the file's upload (BaseUploadTask) can go on, or wait while the message is
 * offline.
 */
public final class Uploader {

    /** Hears the rows a file message was stored in. */
    public interface UploadCallback {
        void onFileAdded(long messageRowId, long fileRowId, boolean offline);
    }

    private Uploader() {
    }
}
