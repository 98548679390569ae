package app.connectivity;

import java.util.List;

import monitor.MonitorCallback;

import org.jetbrains.annotations.NotNull;

public interface ConnectivityListener extends MonitorCallback {
   /**
    * Implementations may rely on both lists being non-null, though either may be empty.
    */
   void onConnectivityInformationChanged(@NotNull List<ConnectivityInformation> firstInformation, @NotNull List<ConnectivityInformation> secondInformation);
}
