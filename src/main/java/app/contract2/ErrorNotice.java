/*
 * ErrorWrapper subtype that adds nothing of its own; the base constructor replaces a null error
 * with a default one.
 */
package app.contract2;

import com.orange.care.core.model.erable.Error;

public final class ErrorNotice extends ErrorWrapper {
    public ErrorNotice(Error error) {
        super(error);
    }
}
