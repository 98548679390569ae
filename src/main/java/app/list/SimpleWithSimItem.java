package app.list;

import equipment.tag.ItemType;

/**
 * List item whose only job is to pass ITEM_SIMPLE_WITH_SIM to the NotificationItem constructor.
 */
public final class SimpleWithSimItem extends NotificationItem {
    public SimpleWithSimItem() {
        super(ItemType.ITEM_SIMPLE_WITH_SIM);
    }
}
