/*
 * List item of type ITEM_PUSH_TV_ORANGE with an optional push id, marked transient.
 */
package app.list;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class PushTvOrangeItem extends NotificationItem {
    @Nullable
    public transient Integer pushId;

    @Override
    public final int hashCode() {
        // Takes super*31 plus the pushId hash, or 0 when pushId is null.
        int hashCode = super.hashCode() * 31;
        Integer num = this.pushId;
        return hashCode + (num != null ? num.hashCode() : 0);
    }

    public PushTvOrangeItem() {
        super(ItemType.ITEM_PUSH_TV_ORANGE);
    }
}
