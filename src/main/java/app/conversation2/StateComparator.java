/*
 * Orders status updates by status ordinal, highest first: updates with ordinals 1 and 3 sort as 3
 * then 1.
 */
package app.conversation2;

import java.util.Comparator;

public final class StateComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        DialogController.StatusUpdate first = (DialogController.StatusUpdate) o1;
        DialogController.StatusUpdate second = (DialogController.StatusUpdate) o2;
        int left = first.status.ordinal();
        int right = second.status.ordinal();
        return -Integer.compare(left, right);
    }
}
