/*
 * List item whose only job is to pass ITEM_SHARE_WIFI_KEY to the NotificationItem constructor.
 */
package app.list;

import equipment.tag.ItemType;

public final class PridaLorKeyItem extends NotificationItem {
    public PridaLorKeyItem() {
        super(ItemType.ITEM_SHARE_WIFI_KEY);
    }
}
