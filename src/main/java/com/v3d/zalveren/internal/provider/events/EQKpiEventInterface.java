package com.v3d.zalveren.internal.provider.events;

import java.io.Serializable;

/**
 * Interface for each event from kpi manager (sent to listeners and broadcast as a Serializable).
 */
public interface EQKpiEventInterface extends Serializable {

	/**
	 * @return The time of the event
	 */
	long getDate();

	/**
	 * @return The value the event writes into a time-based measurement
	 */
	int getTbmValue();

	/**
	 * @return The key of that value
	 */
	String getTbmKey();
}
