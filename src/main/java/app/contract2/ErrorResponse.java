/*
 * Adds no fields or behaviour to ErrorWrapper, so a null error still becomes a default Error.
 */
package app.contract2;

import com.orange.care.core.model.erable.Error;

public final class ErrorResponse extends ErrorWrapper {
    public ErrorResponse(Error error) {
        super(error);
    }
}
