package app.kpi2;

import app.error.ApiError;

import java.util.ArrayList;

/**
 * Receives either an error or a list of results.
 */
public interface ResultListener {
    void onResult(ApiError apiError);

    void onResults(ArrayList arrayList);
}
