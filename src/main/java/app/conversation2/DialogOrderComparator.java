package app.conversation2;

import java.util.Comparator;

/**
 * Orders FullMessageRow items by their own compareWith. Any other type throws ClassCastException.
 */
public final class DialogOrderComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        return ((FullMessageRow) o1).compareWith((FullMessageRow) o2);
    }
}
