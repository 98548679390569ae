/*
 * Interface with no methods, declaring no contract beyond its type.
 */
package app.kpi2;

public interface SdkCallback {
}
