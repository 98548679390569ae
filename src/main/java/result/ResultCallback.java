package result;

import com.v3d.zalveren.external.exception.EQError;

/**
 * The outcome of one ticket request of the agent's ticket session (create, delete, send or
 * acknowledge a message): success, or the error the agent reported.
 */
public interface ResultCallback {
    void onSuccess();

    void onError(EQError error);
}
