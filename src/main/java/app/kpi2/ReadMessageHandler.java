/*
 * Marks a stored comlink message as read and sends a read receipt KPI for it. sendMessage loads
 * the stored KPI by message id and builds a new SLM-mode KPI whose scenario and session ids are
 * both the current time. The new KPI reuses the stored part, and when that part's read status is 0
 * or 1 it is set to 2 and passed to sendReceipt. Adding a listener asks statusReporter to send
 * messages to it; start and configure do nothing.
 */
package app.kpi2;

import android.content.Context;

import alerting.log.LogUtils;
import app.error.TestStartException;
import app.test.KpiMode;
import event.model.EventType2;
import ui.binding.ProxyBinder;

import com.v3d.zalveren.external.manager.message.EQMessage;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;

public final class ReadMessageHandler extends BaseManager implements MessageListener {

    public final ComlinkMessageSender statusReporter;
    public final MessageDatabase kpiSender;

    public ReadMessageHandler(Context context, ComlinkConfig config, ComlinkMessageSender statusReporter, ManagerRegistry2 manager) {
        super(context, config);

        this.statusReporter = statusReporter;
        kpiSender = new MessageDatabase(AppDatabases.getInstance().settings.coreStore, manager);
    }

    @Override
    public String getName() {
        return "MESSAGE";
    }

    @Override
    public void doStart() {
        // no operation
    }

    @Override
    public void doConfigure(EventType2 eventType) {
        // no operation
    }

    @Override
    public void addListener(ProxyBinder listenerWeakRef) {
        statusReporter.sendMessages(true, listenerWeakRef);
    }

    @Override
    public void sendMessage(EQMessage message) {
        MessageDatabase kpiSender = this.kpiSender;
        try {
            // If getMessage returns null, the next use of storedKpi throws NullPointerException,
            // which the TestStartException catch does not handle.
            EQComlinkKpi storedKpi = kpiSender.store.getMessage(message.getMessageId());
            long currentTimeMillis = System.currentTimeMillis();
            EQComlinkKpi readKpi = new EQComlinkKpi(KpiMode.SLM);
            readKpi.setScenarioId(currentTimeMillis);
            readKpi.setSessionId(currentTimeMillis);
            readKpi.setComlinkKpiPart(storedKpi.getComlinkKpiPart());
            LogUtils.logVerbose("V3D-EQ-COMLINK", "sendReadMessage()");
            EQComlinkKpiPart comlinkKpiPart = readKpi.getComlinkKpiPart();
            // Only statuses 0 and 1 lead to a receipt; a null part or any other status falls
            // through to the debug log.
            if (comlinkKpiPart != null && (comlinkKpiPart.getReadStatus() == 0 || comlinkKpiPart.getReadStatus() == 1)) {
                comlinkKpiPart.setReadStatus(2);
                kpiSender.sendReceipt(readKpi, 2);
                return;
            }
            LogUtils.logDebug("V3D-EQ-COMLINK", "Opened Message is Null");
        } catch (TestStartException e) {
            LogUtils.logError("V3D-EQ-COMLINK", e.getMessage());
        }
    }
}
