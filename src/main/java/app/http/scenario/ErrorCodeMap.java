package app.http.scenario;

/**
 * Maps a TransferException code's index (code - 1, eight codes) to categories 1-3 used by
 * runTransfer; unlisted entries stay 0.
 */
public abstract class ErrorCodeMap {
    public static final int[] codeIndex = new int[8];

    static {
        try {
            codeIndex[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            codeIndex[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            codeIndex[3] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
