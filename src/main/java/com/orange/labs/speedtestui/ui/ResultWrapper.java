/*
 * Wraps one SpeedTestFragment in a final field set by the constructor.
 */
package com.orange.labs.speedtestui.ui;

public final class ResultWrapper {
	public final SpeedTestFragment item;
	
	public ResultWrapper(SpeedTestFragment f) {
		item = f;
	}

}
