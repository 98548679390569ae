/*
 * Persists scenario progress records in SharedPreferences, with each field under its own key
 * suffixed by the record identifier so that several records can coexist. loadState rebuilds a
 * record from those keys and defers to the superclass when the record was never saved; saveState
 * writes all six fields in one commit. The backend object is cast to ManagerPreferences, so it
 * must be one.
 */
package app.kpi2;

import android.content.SharedPreferences;

import scenario.ScenarioStore;

public final class SharedPrefsStateStore extends ScenarioStore {
    public SharedPrefsStateStore(Object obj) {
        super(obj);
    }

    /**
     * Builds a per-record key by appending an underscore and the identifier; keyFor(7, "retry")
     * gives "retry_7".
     */
    public static String keyFor(int i, String str) {
        return str + "_" + i;
    }

    @Override // scenario.ScenarioStore
    public final AsterModifyFragment loadState(int i) {
        String keyFor = keyFor(i, "identifier");
        ManagerPreferences prefsHolder2 = (ManagerPreferences) this.backend;
        SharedPreferences sharedPreferences = prefsHolder2.prefs;
        SharedPreferences sharedPreferences2 = prefsHolder2.prefs;
        // The identifier key marks that the record was saved; when there are no preferences or no
        // such key, the superclass supplies the state.
        if (sharedPreferences == null || !sharedPreferences.contains(keyFor)) {
            return super.loadState(i);
        }
        int identifier = sharedPreferences2 != null ? sharedPreferences2.getInt(keyFor, i) : i;
        String keyFor2 = keyFor(i, "step_index");
        // A missing individual key falls back to step 0, iteration 1, a scenario id equal to the
        // current time in milliseconds, next launch -1 and retry 0.
        int i2 = sharedPreferences2 != null ? sharedPreferences2.getInt(keyFor2, 0) : 0;
        String keyFor3 = keyFor(i, "iteration_index");
        int i3 = sharedPreferences2 != null ? sharedPreferences2.getInt(keyFor3, 1) : 1;
        String keyFor4 = keyFor(i, "scenario_id");
        long currentTimeMillis = System.currentTimeMillis();
        long j = sharedPreferences2 != null ? sharedPreferences2.getLong(keyFor4, currentTimeMillis) : currentTimeMillis;
        String keyFor5 = keyFor(i, "next_launch");
        long j2 = sharedPreferences2 != null ? sharedPreferences2.getLong(keyFor5, -1L) : -1L;
        String keyFor6 = keyFor(i, "retry");
        int i4 = sharedPreferences2 != null ? sharedPreferences2.getInt(keyFor6, 0) : 0;
        return new AsterModifyFragment(identifier, i2, i3, j, j2, i4);
    }

    @Override // scenario.ScenarioStore
    public final boolean saveState(AsterModifyFragment asterModifyFragment) {
        SharedPreferences sharedPreferences = ((ManagerPreferences) this.backend).prefs;
        SharedPreferences.Editor editor = null;
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            int i = asterModifyFragment.identifier;
            editor.putInt(keyFor(i, "identifier"), i);
            editor.putInt(keyFor(i, "step_index"), asterModifyFragment.stepIndex);
            editor.putInt(keyFor(i, "iteration_index"), asterModifyFragment.iterationIndex);
            editor.putLong(keyFor(i, "scenario_id"), asterModifyFragment.scenarioId);
            editor.putLong(keyFor(i, "next_launch"), asterModifyFragment.nextLaunch);
            editor.putInt(keyFor(i, "retry"), asterModifyFragment.retry);
            // commit writes synchronously and returns whether the values reached storage; without
            // preferences the method returns false.
            return editor.commit();
        }
        return false;
    }
}
