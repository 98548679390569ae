/*
 * Wraps an Error in a Serializable object and makes sure an error is always present, even when the
 * caller has none.
 */
package app.contract2;

import com.orange.care.core.model.erable.Error;
import com.orange.care.core.model.erable.ErrorMessages;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.Nullable;

public class ErrorWrapper implements Serializable {

    @Nullable
    public final Error error;

    @JvmOverloads
    public ErrorWrapper(@Nullable Error error) {
        // A null argument is replaced by a new Error whose messages have no long text and an empty
        // details list, so the error field is never null after construction.
        if (error == null) {
            error = new Error();
            ErrorMessages errorMessages = new ErrorMessages();
            errorMessages.setLong(null);
            errorMessages.setDetails(new ArrayList());
            error.setMessages(errorMessages);
        }
        this.error = error;
    }
}
