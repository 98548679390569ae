/*
 * Holds one shared integer constant, DEFAULT, set to zero.
 */
package app.carrier;

public final class Defaults {
    public static final int DEFAULT = 0;
}
