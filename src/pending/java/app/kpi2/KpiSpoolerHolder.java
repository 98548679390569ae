/*
 * Agent runtime subclass that creates and exposes one KpiSpoolerImpl per instance.
 */
package app.kpi2;

import runtime.AgentRuntime;

public final class KpiSpoolerHolder extends AgentRuntime implements KpiFieldNames {

    public final KpiSpoolerImpl kpiSpooler = new KpiSpoolerImpl();
}
