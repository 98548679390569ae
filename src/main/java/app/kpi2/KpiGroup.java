/*
 * Immutable record of a group id, a label and a member list, used by GroupIdResolver to match
 * values; the list is kept as passed.
 */
package app.kpi2;

import java.util.ArrayList;

public final class KpiGroup {
    public final int groupId;
    public final String label;
    public final ArrayList members;

    public KpiGroup(int i, String str, ArrayList arrayList) {
        this.groupId = i;
        this.label = str;
        this.members = arrayList;
    }
}
