/*
 * Receives success, or a failure carried by either a TestCodeException or a TestErrorException.
 */
package app.kpi2;

import app.error.TestCodeException;
import app.error.TestErrorException;

public interface LogUploadListener {

    void onFailedWithReason(TestCodeException exception);

    void onFailedWithError(TestErrorException error);

    void onSuccess();
}
