/*
 * Declares a final class with no members, so its instances carry no state.
 */
package app.kpi2;

public final class EmptyToken {
}
