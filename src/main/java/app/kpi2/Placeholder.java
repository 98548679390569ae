/*
 * Empty final class that has no fields or methods and holds no state.
 */
package app.kpi2;

public final class Placeholder {
}
