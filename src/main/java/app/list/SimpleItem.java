package app.list;

import equipment.tag.ItemType;

/**
 * List item whose only job is to pass ITEM_SIMPLE to the NotificationItem constructor.
 */
public final class SimpleItem extends NotificationItem {
    public SimpleItem() {
        super(ItemType.ITEM_SIMPLE);
    }
}
