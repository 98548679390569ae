/*
 * Gives the aggregated-bearer dimension of an input: one long per duration bucket of the input,
 * holding the radio code converted from the input's aggregated bearer radio.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import app.rx.BaseObservable;
import cube.CubeInput;
import app.input.RadioInput;

public final class AggBearerDimension extends Dimension {
    public AggBearerDimension(String name, Object definition) {
        super(name, definition);
    }

    @Override
    public final List<Object> getValues(SessionMarker input) {
        ArrayList<DurationBucket> buckets = BaseObservable.getBuckets((CubeInput) input);
        ArrayList<Object> result = new ArrayList<>(buckets.size());

        // The value ignores the bucket; only the list length follows the bucket count.
        for (DurationBucket bucket : buckets) {
            result.add((long) NetworkMappings.GenerationConverter.toRatCode(((RadioInput) input).getAggBearerRadio()));
        }

        return result;
    }
}
