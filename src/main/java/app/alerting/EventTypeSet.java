/*
 * Gives a hash set of EventType2 values its own named type, adding nothing.
 */
package app.alerting;

import event.model.EventType2;

import java.util.HashSet;

public final class EventTypeSet extends HashSet<EventType2> {}
