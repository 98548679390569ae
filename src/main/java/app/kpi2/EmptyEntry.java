/*
 * Empty class with no fields or methods, holding no state.
 */
package app.kpi2;

public final class EmptyEntry {
}
