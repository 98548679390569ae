/*
 * Declares an empty final class with no fields or methods.
 */
package app.kpi2;

public final class EmptyMarker2 {
}
