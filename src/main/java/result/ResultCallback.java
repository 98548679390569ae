package result;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Outcome of a ticket manager operation (create, update, submit, send message): success, or the
 * error that stopped it.
 */
public interface ResultCallback {
    void onSuccess();

    void onError(EQError error);
}
