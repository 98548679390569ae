/*
 * Supplies its stored binder through compute, and looks up the manager registered as
 * "scenario_manager" as a SurveyKpiService.
 */
package app.kpi2;

public final class ScenarioManagerHolder extends BinderSupplier {

    public static SurveyKpiService getScenarioManager(final ScenarioManagerHolder container) {
        return (SurveyKpiService) KernelHelper.getManager2("scenario_manager");
    }

    @Override
    public final Object compute() {
        return this.binder;
    }
}
