/*
 * HashSet of EventType2 values, returned by GlsActivityProvider as its required events.
 */
package app.activity;

import event.model.EventType2;

import java.util.HashSet;

public final class ActivityTypeSet extends HashSet<EventType2> {
}
