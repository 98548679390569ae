/*
 * Named set of event types, returned by RoamingTrigger as its subscription.
 */
package app.trigger;

import java.util.HashSet;

import event.model.EventType2;

public final class RoamingEventSet extends HashSet<EventType2> { }
