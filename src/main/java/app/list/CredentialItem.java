/*
 * List item whose only job is to pass ITEM_CREDENTIAL to the NotificationItem constructor.
 */
package app.list;

import equipment.tag.ItemType;

public final class CredentialItem extends NotificationItem {
    public CredentialItem() {
        super(ItemType.ITEM_CREDENTIAL);
    }
}
