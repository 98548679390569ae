/*
 * KPI listener whose onEvent ignores every event it receives.
 */
package app.kpi2;

public final class EventListener implements KpiListener3 {
   public void onEvent(ResponseSink event) {
   }
}
