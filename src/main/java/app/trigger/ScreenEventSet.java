/*
 * Named set of event types, returned by ScreenTrigger as its subscription.
 */
package app.trigger;

import java.util.HashSet;

import event.model.EventType2;

public final class ScreenEventSet extends HashSet<EventType2> { }
