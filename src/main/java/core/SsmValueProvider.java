package core;

import app.kpi2.IndexMapper;

/**
 * End id for an SSM step whose start conditions are not met, from the reason value (FlaggedValue,
 * texts in ReasonMessages). Reasons 2 to 12 come from the device or network state (no SIM, no
 * network, airplane mode, no data, data disabled, data saver, restricted access, roaming
 * protection, screen on, Wi-Fi mode) and give 5 (cancelled), as ShooterScenario re-evaluates
 * them; any other reason gives 2 (failed).
 */
public final class SsmValueProvider implements IndexMapper {
    @Override
    public final int map(int reason) {
        if (reason >= 2 && reason <= 12) {
            return 5;
        }
        return 2;
    }
}
