/*
 * Serializable record of a start and end Generation with a timestamp.
 */
package event.model;

import java.io.Serializable;

import network.Generation;

public final class EventSnapshot implements Serializable {
    public Generation start;
    public Generation end;
    public long timestamp;
}
