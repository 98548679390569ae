package urls;

import android.util.Pair;

import app.model.QueryParams;

/**
 * Hears the temporary URL of a file transfer: the storage path (first) with the query parameters
 * that sign it (second), or the error text when no URL was given.
 */
public interface UrlCallback {
    void onUrlError(String error);

    void onUrlReady(Pair<String, QueryParams> url);
}
