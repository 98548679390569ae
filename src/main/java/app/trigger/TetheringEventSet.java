/*
 * Named set of event types, returned by TetheringTrigger as its subscription.
 */
package app.trigger;

import java.util.HashSet;

import event.model.EventType2;

public final class TetheringEventSet extends HashSet<EventType2> { }
