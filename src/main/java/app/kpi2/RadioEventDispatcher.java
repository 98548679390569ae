package app.kpi2;

import app.cell.RadioChangeCallback;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This class is no more than an event dispatcher for the Radio provider.
 */
public final class RadioEventDispatcher implements RadioChangeCallback
{
    /** Parts to be notified. */
    public final HashSet<EQRadioEventKpiPart> parts = new HashSet<EQRadioEventKpiPart>();
    
    /** Event manager. */
    public final ProviderSet eventManager;
    
    /** Radio info converter. */
    public final RadioKpiMapper converter;

    /**
     * Creates an instance.
     * @param eventManager Event manager.
     * @param converter Radio info converter.
     */
    public RadioEventDispatcher(ProviderSet eventManager, RadioKpiMapper converter) {
        this.eventManager = eventManager;
        this.converter = converter;
    }
    
    /**
     * Adds a part. The first part subscribes this dispatcher to the radio provider, which hands it
     * the radio states already known.
     * @param part Part to be added.
     */
    public final synchronized void addPart(EQRadioEventKpiPart part)
    {
        if (parts.add(part) && parts.size() == 1) {
            eventManager.getRadioProvider().addCallback(this);
        }
    }

    /**
     * Removes the specified part. If no more parts exists after call, then unsubscribe to radio provider.
     * @param part Part to be removed.
     */
    public final synchronized void removePart(EQRadioEventKpiPart part)
    {
        // Removing a part that is not registered never unsubscribes.
        if (parts.remove(part)) {
            // When the last part leaves, this dispatcher unregisters from the radio provider.
            if (parts.size() == 0) {
                eventManager.getRadioProvider().removeCallback(this);
            }
        }
    }
    
    /**
     * Synchronized with removePart so the set cannot change during iteration.
     */
    @Override
    public final synchronized void onRadioChanged(List added, List removed)
    {
        // Add them to each part
        Iterator<EQRadioEventKpiPart> iterator = parts.iterator();
        while (iterator.hasNext()) {
            EQRadioEventKpiPart part = iterator.next();
            
            // Each part receives its own new radio part, built from the removed list.
            EQRadioKpiPart radioPart = new EQRadioKpiPart();
            converter.fillRadioKpi(radioPart, removed);
            
            part.addRadioEvent(radioPart);
        }
    }
}
