/*
 * Empty final class with no members, state or behavior.
 */
package app.kpi2;

public final class PlaceholderHolder {
}
