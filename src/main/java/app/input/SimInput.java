package app.input;

import network.Generation;

/**
 * A measurement the cubes can place by SIM: its slot, aggregated radio bearer, triggering event
 * and network status (netstat).
 */
public interface SimInput {
    int getSimSlotId();

    Generation getAggBearerRadio();

    int getEventId();

    int getNetstat();
}
