/*
 * Orders DialogModel items newest first by startTimestamp: 200 sorts before 100; other types throw
 * ClassCastException.
 */
package app.conversation2;

import java.util.Comparator;

public final class DescendingTimeComparator implements Comparator
{
    @Override
    public final int compare(Object d1, Object d2)
    {
        long thisVal = ((DialogModel) d1).startTimestamp;
        long anotherVal = ((DialogModel) d2).startTimestamp;
        return -Long.compare(thisVal, anotherVal);
    }
}
