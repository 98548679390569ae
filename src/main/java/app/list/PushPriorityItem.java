/*
 * List item of type ITEM_PUSH_PRIORITY with an optional priority string, marked transient.
 */
package app.list;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class PushPriorityItem extends NotificationItem {
    @Nullable
    public transient String priority;

    @Override
    public final int hashCode() {
        // Takes super*31 plus the priority's hash, or 0 when priority is null.
        int hashCode = super.hashCode() * 31;
        String str = this.priority;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public PushPriorityItem() {
        super(ItemType.ITEM_PUSH_PRIORITY);
    }
}
