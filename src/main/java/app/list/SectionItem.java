package app.list;

import equipment.tag.ItemType;

public final class SectionItem extends NotificationItem {
    /**
     * Carries no fields of its own; only its item type distinguishes it.
     */
    public SectionItem() {
        super(ItemType.ITEM_SECTION);
    }
}
