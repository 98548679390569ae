package app.billing;

import org.jetbrains.annotations.NotNull;

/**
 * Exception whose message reports that the device is offline.
 */
public final class OfflineException extends Exception{

    /**
     * Always returns this fixed text; no constructor accepts a different message.
     */
    @NotNull
    @Override
    public String getMessage() {
        return "You are offline";
    }
}
