/*
 * Receives the outcome of a server selection: an error code with a message, or the chosen URL with
 * a duration.
 */
package app.kpi2;

import java.net.URL;

public interface ServerSelectionListener {

    void onFailure(int code, String message);

    void onSuccess(URL url, long duration);
}
