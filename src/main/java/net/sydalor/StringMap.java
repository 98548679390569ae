/*
 * Raw HashMap subclass whose only addition is a no-argument constructor that calls super.
 */
package net.sydalor;

import java.util.HashMap;

public final class StringMap extends HashMap {

	public StringMap() {
		super();
	}
}
