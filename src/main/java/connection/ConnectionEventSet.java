package connection;

import event.model.EventType2;

import java.util.HashSet;

/**
 * Connection service own event set
 *
 */
public final class ConnectionEventSet extends HashSet<EventType2> {}
