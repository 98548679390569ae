package model;

/**
 * The CSAT status of a conversation or dialog, kept as a number: 1 nothing shown yet, 2 shown,
 * 3 skipped.
 */
public final class ConversationFormatter {

    private static final String[] NAMES = {"NO_VALUE", "SHOWN", "SKIP"};

    private ConversationFormatter() {
    }

    /** The status of the given stored number; 1 for a number out of range. */
    public static int fromValue(final int value) {
        return value >= 1 && value <= NAMES.length ? value : 1;
    }

    /** The name of a status, for the logs. */
    public static String toName(final int status) {
        return NAMES[fromValue(status) - 1];
    }
}
