/*
 * Callback contract for a session: completion, loaded steps, a result carrying a
 * TestCodeException, and an error.
 */
package app.kpi2;

import app.error.TestCodeException;
import app.error.TestErrorException;

import java.util.ArrayList;

public interface SessionListener {
    void onCompleted();

    void onStepsLoaded(ArrayList arrayList);

    void onResult(TestCodeException testCodeException);

    void onError(TestErrorException testErrorException);
}
