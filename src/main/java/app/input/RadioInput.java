package app.input;

import cube.CubeInput;
import network.Generation;

/**
 * A cube input with its radio state: aggregated bearer, data state and triggering event.
 */
public interface RadioInput extends CubeInput {
    Generation getAggBearerRadio();

    int getDataState();

    int getEventId();
}
