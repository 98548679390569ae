package app.kpi2;

import ui.binding.ProxyBinder;
import com.v3d.zalveren.external.manager.message.EQMessage;

/**
 * Extends AndroidKeyStoreManager with ProxyBinder registration and EQMessage sending.
 */
public interface MessageListener extends AndroidKeyStoreManager {
    void addListener(ProxyBinder binder);
    void sendMessage(EQMessage message);
}
