package connection;

/**
 * This class contain stats about connection<br/>
 */
public final class ConnectionStats {
    /**
     * Stays -1 until the first connecting or connected event.
     */
    public long rxBytes;
    public long txBytes;
    public long rxStart;
    public long txStart;
    public long connectingTime;
    public long connectedTime;
    public long stopTime;
}
