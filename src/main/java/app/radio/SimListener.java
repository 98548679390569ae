/*
 * Callback2 listener that SimNotifier hands both the previously cached SIM list and the updated
 * one.
 */
package app.radio;

import java.util.List;

import app.monitor.Callback2;

import org.jetbrains.annotations.NotNull;

public interface SimListener extends Callback2 {
    void onSimsChanged(@NotNull List<? extends SimInfo> cached, @NotNull List<? extends SimInfo> updated);
}
