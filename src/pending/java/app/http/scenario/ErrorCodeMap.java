package app.http.scenario;

import androidx.datastore.preferences.protobuf.u_2;

/**
 * Maps u_2.b codes to categories 1-3 used by runTransfer; unlisted entries stay 0.
 */
public abstract class ErrorCodeMap {
    public static final int[] codeIndex = new int[u_2.c(8).length];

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
