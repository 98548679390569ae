package app.kpi2;

/**
 * Told by TcpServer when its accept loop ends, after a normal or an abnormal stop.
 */
public interface StopCallback {
    void stop();
}
