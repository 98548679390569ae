/*
 * Orders ScoredItem values by score from highest to lowest; for scores 5 and 3, compare returns
 * -1, so 5 sorts first.
 */
package app.kpi2;

import java.util.Comparator;

public final class DescendingCountComparator implements Comparator<ScoredItem> {
    public final int compare(final ScoredItem first, final ScoredItem second) {
        // Descending order of score
        final int a = first.getScore();
        final int b = second.getScore();
        if (b < a) { return -1; }
        if (b > a) { return 1; }
        return 0;
    }
}
