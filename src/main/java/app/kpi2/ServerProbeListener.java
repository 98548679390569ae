/*
 * Callback with two hooks: one receives a ProbeException result, the other a URL with a long id.
 */
package app.kpi2;

import java.net.URL;

import probe.ProbeException;

public interface ServerProbeListener {
    void onResult(ProbeException exception);
    void onUrlReady(URL url, long id);
}
