/*
 * List item of type ITEM_PUSH with an optional push id, marked transient.
 */
package app.list;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class PushItem extends NotificationItem {
    @Nullable
    public transient Integer pushId;

    @Override
    public final int hashCode() {
        // Takes super*31 plus the pushId hash, or 0 when pushId is null.
        int hashCode = super.hashCode() * 31;
        Integer num = this.pushId;
        return hashCode + (num != null ? num.hashCode() : 0);
    }

    public PushItem() {
        super(ItemType.ITEM_PUSH);
    }
}
