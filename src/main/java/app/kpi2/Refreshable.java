/*
 * Single-method contract for objects that can be told to refresh.
 */
package app.kpi2;

public interface Refreshable {
    void refresh();
}
