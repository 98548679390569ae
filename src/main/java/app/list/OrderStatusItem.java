/*
 * List item of type ITEM_ORDER_STATUS with an optional order id, marked transient, and an optional
 * status label.
 */
package app.list;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class OrderStatusItem extends NotificationItem {
    @Nullable
    public transient String orderId;
    @Nullable
    public String statusLabel;

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.orderId;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.statusLabel;
        // Both strings are folded in with multiplier 31, nulls as 0, and the total is multiplied
        // by 31 once more at the end.
        return (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
    }

    public OrderStatusItem() {
        super(ItemType.ITEM_ORDER_STATUS);
    }
}
