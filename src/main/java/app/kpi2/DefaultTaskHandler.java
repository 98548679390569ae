/*
 * Binder stub for the device information interface that adds no members of its own.
 */
package app.kpi2;

public final class DefaultTaskHandler extends IDeviceInformationManager.Stub {
}
