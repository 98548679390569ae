package eqcallback;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Receives the error of an agent request (start, configuration update ...).
 */
public interface EqErrorListener {
    void onError(EQError error);
}
