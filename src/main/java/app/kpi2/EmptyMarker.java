/*
 * Declares a class with no fields, constructors or methods.
 */
package app.kpi2;

public final class EmptyMarker {
}
