/*
 * Declares a final class with no members or behaviour.
 */
package app.kpi2;

public final class EmptyPlaceholder {
}
