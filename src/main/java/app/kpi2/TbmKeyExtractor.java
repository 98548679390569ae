/*
 * EventKeyExtractor that keys each event by its TBM key; the event type and set pass unchanged to
 * the parent.
 */
package app.kpi2;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import event.model.EventType2;

import java.util.HashSet;

public final class TbmKeyExtractor extends EventKeyExtractor {
    @Override
    public String toKey(EQKpiEventInterface eQKpiEventInterface) {
        return eQKpiEventInterface.getTbmKey();
    }

    public TbmKeyExtractor(EventType2 eventType2, HashSet hashSet) {
        super(eventType2, hashSet);
    }
}
