/*
 * List item of type ITEM_COMMERCIAL_PUSH that holds two optional ids and a push status, starting
 * at SUCCESS.
 */
package app.list;

import com.orange.ob1.ui.Ob1CommercialPush;

import equipment.tag.ItemType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommercialPushItem extends NotificationItem {
    @Nullable
    public Integer pushId;
    @Nullable
    public Integer secondaryId;
    @NotNull
    public Ob1CommercialPush.PushStatus pushStatus = Ob1CommercialPush.PushStatus.SUCCESS;

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 31;
        Integer num = this.pushId;
        // Computes (super*31 + pushIdHash)*31 + statusHash, where a null pushId counts as 0.
        return this.pushStatus.hashCode() + ((hashCode + (num != null ? num.hashCode() : 0)) * 31);
    }

    public CommercialPushItem() {
        super(ItemType.ITEM_COMMERCIAL_PUSH);
    }
}
