/*
 * Named set of event types, returned by RadioBearerTrigger as its subscription.
 */
package app.trigger;

import java.util.HashSet;

import event.model.EventType2;

public final class RadioBearerEventSet extends HashSet<EventType2> { }
