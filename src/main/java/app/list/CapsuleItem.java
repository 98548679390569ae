/*
 * List item whose only job is to pass ITEM_ACTIVATED_CAPSULE to the NotificationItem constructor.
 */
package app.list;

import equipment.tag.ItemType;

public final class CapsuleItem extends NotificationItem {
    public CapsuleItem() {
        super(ItemType.ITEM_ACTIVATED_CAPSULE);
    }
}
