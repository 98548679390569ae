package app.kpi2;

/**
 * End id for a step whose start conditions are not met, outside SSM: always 5 (cancelled), as
 * BaseScenario.runSteps ends such a step through createKpi whatever the reason.
 */
public final class FixedValueProvider implements IndexMapper {
    @Override
    public final int map(int reason) {
        return 5;
    }
}
