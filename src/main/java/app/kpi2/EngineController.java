/*
 * Engine contract: start, receive a TestCodeException result, and set a delay.
 */
package app.kpi2;

import app.error.TestCodeException;

public interface EngineController {
    void start();

    void handleResult(TestCodeException code);

    void setDelay(long secondsTimeframe1);
}
