/*
 * Empty abstract type with no members of its own.
 */
package app.kpi2;

public abstract class ShooterBase {
}
