/*
 * Declares the operations of a service: an enable toggle, active and connected queries,
 * per-connection request, message and value calls, test scheduling, and parameter and label
 * setters.
 */
package app.kpi2;

import app.remote.RemoteInvoker;

public interface ServiceInterface extends TicketSource {

    void setEnabled(boolean tag);

    boolean isActive();

    boolean isConnected();

    boolean acceptRequest(int connId, String tag);

    boolean sendMessage(int connId, String tag, String value);

    boolean scheduleTest(String action, RemoteInvoker callback, boolean flag, Integer version);

    void setParameter(Integer currentCount, String level);

    String getValue(int connId, String key);

    boolean setLabel(Integer id, String tag);
}
