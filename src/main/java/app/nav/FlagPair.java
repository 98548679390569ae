/*
 * Plain mutable holder of two public boolean flags, enabled and changed.
 */
package app.nav;

public final class FlagPair {
    public boolean enabled;
    public boolean changed;
}
