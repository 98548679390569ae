/*
 * Callback2 subtype whose single method receives two lists of ConnectivityInformation, both marked
 * @NotNull.
 */
package app.connectivity;

import java.util.List;

import app.monitor.Callback2;

import org.jetbrains.annotations.NotNull;

public interface ConnectivityListener extends Callback2 {
   void onConnectivityInformationChanged(@NotNull List<ConnectivityInformation> firstInformation, @NotNull List<ConnectivityInformation> secondInformation);
}
