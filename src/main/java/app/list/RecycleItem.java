/*
 * List item of type ITEM_RECYCLE whose tag lives in its own transient recycleValue field.
 */
package app.list;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class RecycleItem extends NotificationItem {
    @Nullable
    public transient String recycleValue;

    /**
     * getTag and setTag override the superclass accessors so they read and write recycleValue
     * directly.
     */
    @Override
    @Nullable
    public final String getTag() {
        return this.recycleValue;
    }

    @Override
    public final void setTag(@Nullable String str) {
        this.recycleValue = str;
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.recycleValue;
        // Adds the recycleValue hash, or 0 if it is null, to super*31, then multiplies the sum by
        // 31.
        return (hashCode + (str != null ? str.hashCode() : 0)) * 31;
    }

    public RecycleItem() {
        super(ItemType.ITEM_RECYCLE);
    }
}
