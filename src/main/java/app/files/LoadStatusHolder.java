package app.files;

/** Where the transfer of a message's file stands. */
public final class LoadStatusHolder {

    private LoadStatusHolder() {
    }

    /**
     * Stored by ordinal in the files table (loadStatus): new constants go at the end. The order of the five
     * is not given by the code.
     */
    public enum LoadStatus {
        NOT_STARTED,
        UPLOADING,
        COMPLETED,
        FAILED,
        PREVIEW_ERROR
    }
}
