/*
 * Comparator that sorts DashboardPush objects by their type via compareValues, putting nulls
 * before non-null values; T is not used.
 */
package dashboard3;

import com.orange.care.dashboard.model.DashboardPush;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PushTypeOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((DashboardPush) obj).getType(), ((DashboardPush) obj2).getType());
    }
}
