/*
 * Holds one int constant, NONE, equal to zero, and no state.
 */
package app.util3;

public final class Flags {

	public static final int NONE = 0;

	public Flags() {
	}

}
