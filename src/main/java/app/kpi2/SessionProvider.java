/*
 * TicketSource that also hands out the EQDeviceImp session manager.
 */
package app.kpi2;

import com.v3d.zalveren.EQDeviceImp;

public interface SessionProvider extends TicketSource {
    EQDeviceImp getSessionManager();
}
