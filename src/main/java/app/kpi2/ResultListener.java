/*
 * Receives either a single TestCodeException or a list of results.
 */
package app.kpi2;

import app.error.TestCodeException;

import java.util.ArrayList;

public interface ResultListener {
    void onResult(TestCodeException e);

    void onResults(ArrayList arrayList);
}
