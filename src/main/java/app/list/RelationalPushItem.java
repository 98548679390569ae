package app.list;

import equipment.tag.ItemType;

public final class RelationalPushItem extends NotificationItem {
    /**
     * Carries no fields of its own; only its item type distinguishes it.
     */
    public RelationalPushItem() {
        super(ItemType.ITEM_RELATIONAL_PUSH);
    }
}
