/*
 * List item of type ITEM_ITEM_TOGGLE that carries an action status, starting at disable.
 */
package app.list;

import com.orange.care.equipment.model.ActionStatus;

import equipment.tag.ItemType;

import org.jetbrains.annotations.NotNull;

public final class ToggleItem extends NotificationItem {
    @NotNull
    public transient ActionStatus.StatusEnum status = ActionStatus.StatusEnum.disable;

    @Override
    public final int hashCode() {
        // Takes super*31 plus the status hash, or 0 if the status is null.
        int hashCode = super.hashCode() * 31;
        ActionStatus.StatusEnum statusEnum = this.status;
        return hashCode + (statusEnum != null ? statusEnum.hashCode() : 0);
    }

    public ToggleItem() {
        super(ItemType.ITEM_ITEM_TOGGLE);
    }
}
