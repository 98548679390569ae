/*
 * Flag state that pairs a GPS configuration and an extras map with the inherited enabled flag and
 * level, and compares itself to other candidates through isSameAs.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

import java.util.HashMap;

public class SsmStepState extends BaseLevelFlag {

    public final GpsConfiguration step;
    public final HashMap extras;

    /**
     * Default state: disabled, level 0, a fresh default config and an empty map.
     */
    public SsmStepState() {
        super(false, 0);
        step = new GpsConfiguration();
        extras = new HashMap();
    }

    public SsmStepState(boolean state, GpsConfiguration step, int level, HashMap extras) {
        super(state, level);
        this.step = step;
        this.extras = extras;
    }

    @Override
    public boolean isSameAs(Conflictable candidate) {
        if (candidate instanceof SsmStepState) {
            SsmStepState toCompare = (SsmStepState) candidate;
            // The step is matched by reference, so distinct but equal-looking configs differ. The
            // extras are compared with map equality, which throws NullPointerException if this
            // state's extras is null.
            return enabled == toCompare.enabled &&
                    step == toCompare.step &&
                    level == toCompare.level &&
                    extras.equals(toCompare.extras);
        }
        return false;
    }
}
