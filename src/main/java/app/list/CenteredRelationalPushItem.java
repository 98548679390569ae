/*
 * List item of type ITEM_RELATIONAL_PUSH_CENTERED that carries a push status, starting at SUCCESS.
 */
package app.list;

import com.orange.ob1.ui.Ob1RelationalPush;

import equipment.tag.ItemType;

import org.jetbrains.annotations.NotNull;

public final class CenteredRelationalPushItem extends NotificationItem {
    @NotNull
    public Ob1RelationalPush.PushStatus pushStatus = Ob1RelationalPush.PushStatus.SUCCESS;

    @Override
    public final int hashCode() {
        // Takes the superclass hash times 31 and adds the status hash, or 0 if the status is null.
        int hashCode = super.hashCode() * 31;
        Ob1RelationalPush.PushStatus status = this.pushStatus;
        return hashCode + (status != null ? status.hashCode() : 0);
    }

    public CenteredRelationalPushItem() {
        super(ItemType.ITEM_RELATIONAL_PUSH_CENTERED);
    }
}
