/*
 * Callbacks for a test that ends by cancellation or with an EQError.
 */
package app.test;

import com.v3d.zalveren.external.exception.EQError;

public interface TestErrorListener {
    void onCancelled();
    void onError(EQError eQError);
}
