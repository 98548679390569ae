/*
 * Callback contract reporting a probe's completion, success, coded error or failure to a listener.
 */
package app.kpi2;

import app.error.TestCodeException;
import app.error.TestErrorException;

public interface ProbeListener {

    void onComplete();

    void onError(TestCodeException iTestCodeException);

    void onFailure(TestErrorException iTestErrorException);

    void onSuccess();
}
