/*
 * Adds nothing to ScenarioStore; its constructor passes the object straight to the parent.
 */
package app.kpi2;

import scenario.ScenarioStore;

public final class WrappedObjectHolder extends ScenarioStore {
    public WrappedObjectHolder(Object obj) {
        super(obj);
    }
}
