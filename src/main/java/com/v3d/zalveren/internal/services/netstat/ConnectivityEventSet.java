/*
 * A plain HashSet of EventType2 values that adds no members of its own.
 */
package com.v3d.zalveren.internal.services.netstat;

import java.util.HashSet;

import event.model.EventType2;

public final class ConnectivityEventSet extends HashSet<EventType2> {
}
