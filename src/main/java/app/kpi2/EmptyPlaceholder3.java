/*
 * Stateless final class holding no fields, only a no-argument constructor.
 */
package app.kpi2;

public final class EmptyPlaceholder3 {
    public EmptyPlaceholder3() {
    }
}
