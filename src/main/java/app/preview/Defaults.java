/*
 * Holds one shared static int, set to -1 when the class loads.
 */
package app.preview;

public final class Defaults {
    public static int unset;

    static {
        Defaults.unset = -1;
    }
}
