/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package app.kpi2;

public interface TaskCallback {

    void execute();
}
