package result;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Outcome of one ticket operation (create, update, delete, message, acknowledge).
 */
public interface ResultCallback {
    void onSuccess();

    void onError(EQError error);
}
