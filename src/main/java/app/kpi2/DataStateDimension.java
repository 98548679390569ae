/*
 * Gives the data-state dimension of an input: one long per duration bucket, holding the input's
 * data state.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import app.rx.BaseObservable;
import cube.CubeInput;
import app.input.RadioInput;

public final class DataStateDimension extends Dimension
{
    public DataStateDimension(String name, Object definition)
    {
        super(name, definition);
    }

    @Override
    public final List<Object> getValues(SessionMarker input)
    {
        ArrayList<DurationBucket> buckets = BaseObservable.getBuckets((CubeInput) input);
        ArrayList<Object> result = new ArrayList<>(buckets.size());

        // Every bucket gets the same value, so the list only mirrors the number of buckets.
        for (DurationBucket bucket : buckets)
        {
            result.add((long) ((RadioInput) input).getDataState());
        }

        return result;
    }
}
