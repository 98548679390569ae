/*
 * List item of type ITEM_NETWORK_QUALITY_WITH_SIM with an optional quality level.
 */
package app.list;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class NetworkQualityWithSimItem extends NotificationItem {
    @Nullable
    public transient Integer qualityLevel;

    @Override
    public final int hashCode() {
        // Takes super*31 plus the level's hash, with null counting as 0; the field is transient,
        // so Java serialization skips it.
        int hashCode = super.hashCode() * 31;
        Integer num = this.qualityLevel;
        return hashCode + (num != null ? num.hashCode() : 0);
    }

    public NetworkQualityWithSimItem() {
        super(ItemType.ITEM_NETWORK_QUALITY_WITH_SIM);
    }
}
