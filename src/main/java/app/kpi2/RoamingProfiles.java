/*
 * Holds the roaming state plus per-slot scenario configurations and profiles keyed by index, and
 * answers slot lookups with a default when a slot has none.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.LinkedHashMap;

public final class RoamingProfiles implements Conflictable {
    public final RoamingMode roamingMode;
    public final boolean roamingEnabled;
    public final LinkedHashMap configsBySlot;
    public final LinkedHashMap profilesByIndex;

    @Override
    public final boolean isSameAs(Conflictable conflictable) {
        // Never reports a match, even against itself, so every comparison treats two instances as
        // different.
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return this.roamingEnabled;
    }

    public final ScenarioConfig getSimProfile(int i) {
        // A missing slot or a null entry yields a new default ScenarioConfig on each call; the
        // default is not stored in the map.
        return (ScenarioConfig) this.configsBySlot.get(Integer.valueOf(i)) == null ? new ScenarioConfig() : (ScenarioConfig) this.configsBySlot.get(Integer.valueOf(i));
    }

    /**
     * The third argument becomes profilesByIndex and the fourth becomes configsBySlot.
     */
    public RoamingProfiles(boolean z, RoamingMode roamingMode2, LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2) {
        this.roamingEnabled = z;
        this.roamingMode = roamingMode2;
        this.profilesByIndex = linkedHashMap;
        this.configsBySlot = linkedHashMap2;
    }
}
