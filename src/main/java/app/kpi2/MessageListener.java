package app.kpi2;

import ui.binding.ProxyBinder;
import com.v3d.zalveren.external.manager.message.EQMessage;

/**
 * The message (comlink) manager as KernelHelper hands it out: ProxyBinder registration and
 * EQMessage sending.
 */
public interface MessageListener extends TicketSource {
    void addListener(ProxyBinder binder);
    void sendMessage(EQMessage message);
}
