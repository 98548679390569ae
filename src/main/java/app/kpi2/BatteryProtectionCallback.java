/*
 * Callback that is also a TicketSource and is told of power state changes.
 */
package app.kpi2;

import callbacks.Callback;

public interface BatteryProtectionCallback extends Callback, TicketSource {
    void onPowerStateChanged();
}
