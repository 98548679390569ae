/*
 * Header list item of type ITEM_HEADER with an expanded flag and an optional title.
 */
package app.list;

import alerting.query.BooleanHashUtils;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class HeaderItem extends NotificationItem {
    /**
     * Marked transient, so Java serialization skips it.
     */
    public transient boolean expanded;
    @Nullable
    public String title2;

    @Override
    public final int hashCode() {
        // Folds expanded into super*31 through BooleanHashUtils, then adds title2's hash, or 0
        // when it is null.
        int hashCode = BooleanHashUtils.combineBooleanHash(super.hashCode() * 31, 31, this.expanded);
        String str = this.title2;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public HeaderItem() {
        super(ItemType.ITEM_HEADER);
    }
}
