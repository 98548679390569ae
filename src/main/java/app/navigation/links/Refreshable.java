/*
 * Declares a single no-argument method, refreshAll, for implementers to provide.
 */
package app.navigation.links;

public interface Refreshable {
    void refreshAll();
}
