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
        // Only the first argument is checked. A ListMessage orders before whatever it is compared
        // with, and every other pair compares as equal.
        if (message1 instanceof ListMessage) {
            return -1;
        }

        return 0;
    }
}
