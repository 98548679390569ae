/*
 * Named set of event types, returned by ScreenPollingTrigger as its subscription.
 */
package app.trigger;

import java.util.HashSet;

import event.model.EventType2;

public final class ScreenPollingEventSet extends HashSet<EventType2> { }
