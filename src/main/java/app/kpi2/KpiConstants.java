/*
 * An empty final class that declares no fields or methods.
 */
package app.kpi2;

public final class KpiConstants {
}
