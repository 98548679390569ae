/*
 * Declares no fields or methods and carries no state.
 */
package app.kpi2;

public final class ReservedHolder {

}
