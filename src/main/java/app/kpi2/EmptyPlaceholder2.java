/*
 * Declares an empty final class with no fields or methods of its own.
 */
package app.kpi2;

public final class EmptyPlaceholder2 {
}
