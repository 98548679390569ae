/*
 * Checked exception carrying an HTTP status code and an optional body, with its message built once
 * at construction.
 */
package api.errors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Raised when an HTTP response carries a status code outside 200..399.
public final class ResponseException extends Exception {
    public final int responseCode;
    @Nullable
    public final String responseBody;
    @NotNull
    public final String message;

    public ResponseException(int responseCode, @Nullable String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
        // A null body reads as "no Response": code 500 without a body gives "... response code:
        // 500, response body: no Response".
        this.message = "On Response Error: response code: " + responseCode
                + ", response body: " + (responseBody != null ? responseBody : "no Response");
    }

    @Override
    public final @NotNull String getMessage() {
        return message;
    }
}
