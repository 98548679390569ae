/*
 * List item whose only job is to pass ITEM_PUSH_HELPING to the NotificationItem constructor.
 */
package app.list;

import equipment.tag.ItemType;

public final class PushHelpingItem extends NotificationItem {
    public PushHelpingItem() {
        super(ItemType.ITEM_PUSH_HELPING);
    }
}
