package scenario;

import app.kpi2.AsterModifyFragment;

/**
 * Built around one backing object (the context of an agent binder, the preferences of a scenario
 * state store). Kept as it is, it stores no scenario state: a scenario always starts afresh, at
 * step 0 of iteration 1, with no next launch planned.
 */
public class ScenarioStore {

    public final Object backend;

    public ScenarioStore(Object backend) {
        this.backend = backend;
    }

    public AsterModifyFragment loadState(int identifier) {
        return new AsterModifyFragment(identifier, 0, 1, System.currentTimeMillis(), -1L, 0);
    }

    public boolean saveState(AsterModifyFragment state) {
        return false;
    }
}
