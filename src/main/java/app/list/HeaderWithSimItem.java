/*
 * Header list item of type ITEM_HEADER_WITH_SIM with an expanded flag and an optional title.
 */
package app.list;

import alerting.query.BooleanHashUtils;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class HeaderWithSimItem extends NotificationItem {
    /**
     * Marked transient, so Java serialization leaves it out.
     */
    public transient boolean expanded;
    @Nullable
    public String title4;

    @Override
    public final int hashCode() {
        // Folds expanded into super*31 through BooleanHashUtils, then adds title4's hash, or 0
        // when it is null.
        int hashCode = BooleanHashUtils.combineBooleanHash(super.hashCode() * 31, 31, this.expanded);
        String str = this.title4;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public HeaderWithSimItem() {
        super(ItemType.ITEM_HEADER_WITH_SIM);
    }
}
