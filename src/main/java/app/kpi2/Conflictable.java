/*
 * Contract for configs that can be compared with a received config and report whether they are
 * enabled.
 */
package app.kpi2;

public interface Conflictable {

    boolean isSameAs(Conflictable receivedConfig);

    boolean isEnabled();
}
