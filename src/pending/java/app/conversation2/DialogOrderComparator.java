package app.conversation2;

import java.util.Comparator;

/**
 * Orders ChatMessage2 items by their own compareWith. Any other type throws ClassCastException.
 */
public final class DialogOrderComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        return ((ChatMessage2) o1).compareWith((ChatMessage2) o2);
    }
}
