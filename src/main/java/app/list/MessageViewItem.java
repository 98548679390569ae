/*
 * List item of type ITEM_MESSAGE_VIEW that holds an optional message id and a status, starting at
 * SUCCESS.
 */
package app.list;

import com.orange.ob1.ui.Ob1MessageView;

import equipment.tag.ItemType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageViewItem extends NotificationItem {
    @Nullable
    public Integer messageId;
    @NotNull
    public Ob1MessageView.MessageStatus messageStatus = Ob1MessageView.MessageStatus.SUCCESS;

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 31;
        Integer num = this.messageId;
        // Computes (super*31 + messageIdHash)*31 + statusHash, where a null id counts as 0; status
        // is non-null, so it needs no null check.
        return this.messageStatus.hashCode() + ((hashCode + (num != null ? num.hashCode() : 0)) * 31);
    }

    public MessageViewItem() {
        super(ItemType.ITEM_MESSAGE_VIEW);
    }
}
