package datepicker.json;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/**
 * {@link Comparator} ensuring {@link ListMessage} are arranged on top of any other content.
 * 
 */
public final class MessageOrderComparator implements Comparator<MessageContent> {
    /**
     * Singleton instance.
     */
    @NotNull
    public static final MessageOrderComparator instance = new MessageOrderComparator();

    /**
     * {@inheritDoc}
     */
    @Override
    public final int compare(MessageContent message1, MessageContent message2) {
        // Both arguments are checked. A ListMessage orders before any content that is not a
        // ListMessage, and every other pair compares as equal.
        if ((message1 instanceof ListMessage) != (message2 instanceof ListMessage)) {
            return message1 instanceof ListMessage ? -1 : 1;
        }

        return 0;
    }
}
