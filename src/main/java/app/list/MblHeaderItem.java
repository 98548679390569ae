/*
 * Header list item of type ITEM_HEADER_MBL with an optional title and a nullable visibility flag
 * that starts as TRUE.
 */
package app.list;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class MblHeaderItem extends NotificationItem {
    @Nullable
    public String title3;
    @Nullable
    public Boolean visible = Boolean.TRUE;

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.title3;
        int i = 0;
        // Folds the title into super*31, where null counts as 0, then multiplies by 31 again
        // before adding the visibility hash.
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        Boolean bool = this.visible;
        if (bool != null) {
            i = bool.hashCode();
        }
        // If visible is null, i stays 0, so the result is just the title part.
        return hashCode2 + i;
    }

    public MblHeaderItem() {
        super(ItemType.ITEM_HEADER_MBL);
    }
}
