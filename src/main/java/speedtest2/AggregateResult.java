package speedtest2;

import java.util.ArrayList;

/**
 * Outcome of all the connection tests of one pool: their SocketInformation list, the worst
 * transfer state (SocketInformation codes), the HTTP code and message of the last test, the bytes
 * moved in total, the earliest wait start and the transfer duration (null when no test started
 * transferring).
 */
public final class AggregateResult {
    public final ArrayList sockets;
    public final int resultCode;
    public final int httpCode;
    public final String description;
    public final long bufferedBytes;
    public final long waitStart;
    public final Long duration;

    public AggregateResult(ArrayList sockets, int resultCode, int httpCode, String description, long bufferedBytes, long waitStart, Long duration) {
        this.sockets = sockets;
        this.resultCode = resultCode;
        this.httpCode = httpCode;
        this.description = description;
        this.bufferedBytes = bufferedBytes;
        this.waitStart = waitStart;
        this.duration = duration;
    }
}
