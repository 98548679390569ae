package app.kpi2;

import app.error.TestCodeException;
import app.telephony.RemoteCallbackProxy;
import app.upload.ProxyBinder;

/**
 * Starter interface
 */
public interface DebugManager extends TicketSource {


    /**
     * Get current state
     * @return state
     */
    int getState();

    /**
     * Get elapsed time
     * @return time
     */
    long getElapsedTime() throws TestCodeException;

    /**
     * Set listener
     * @param listener the listener
     */
    void setListener(ProxyBinder listener);

    /**
     * Set Config
     * @param config the config
     */
    void setConfig(RemoteCallbackProxy config);

    /**
     * Start/Stop methods
     */
    void start();
    /**
     * Counterpart of start(); getState and isRunning report the status that start and stop leave
     * behind.
     */
    void stop();

    /**
     * Get status
     * @return status
     */
    boolean isRunning();
}
