package com.v3d.zalveren.internal.provider.events;

import events.EventSource;

/**
 * Interface for each event from kpi manager.
 */
public interface EQKpiEventInterface extends EventSource {

	/**
	 * @return Get the kpi event name
	 */
	String getEventName();

	/**
	 * @return The event id
	 */
	int getEventId();
}
