/*
 * A source that can be reset and started and returns the samples between two long bounds; Window2
 * describes a start and an end.
 */
package app.kpi2;

import java.util.ArrayList;

public interface SampleSource
{
    public static interface Window2
    {

        long getEnd();

        long getStart();
    }


    public abstract void reset();

    public abstract ArrayList samplesBetween(long l, long l1);

    public abstract void start2();
}
