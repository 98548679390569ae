package app.kpi2;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import event.model.EventType2;

import java.util.HashSet;

public final class EventKeyExtractor2 extends EventKeyExtractor {
    @Override
    public String toKey(EQKpiEventInterface eQKpiEventInterface) {
        return eQKpiEventInterface.getTbmKey();
    }

    public EventKeyExtractor2(EventType2 eventType2, HashSet hashSet) {
        super(eventType2, hashSet);
    }
}
