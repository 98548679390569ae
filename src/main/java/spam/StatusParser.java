package spam;

public final class StatusParser {
    /**
     * Indexed by SpamStatus.code; there is no entry for NO_MATCH (6).
     */
    public static final String[] NAMES = new String[]{"SCAM", "TELEMARKETING", "ACCEPTABLE", "NO_RESULT", "NO_DATA", "ERROR"};

    /**
     * The three spam category names in the order of the category columns (telemarketing, scam,
     * acceptable); each parses back to its status through parseStatus.
     */
    public static final String[] TYPE_NAMES = new String[]{"TELEMARKETING", "SCAM", "ACCEPTABLE"};

    public static SpamStatus parseStatus(String string) {
        // "NO_RESULT" at index 3, null and any unlisted text all parse to UNKNOWN.
        return NAMES[0].equals(string) ? SpamStatus.SCAM : (NAMES[1].equals(string) ? SpamStatus.TELEMARKETING : (NAMES[2].equals(string) ? SpamStatus.ACCEPTABLE : (NAMES[4].equals(string) ? SpamStatus.NO_DATA : (NAMES[5].equals(string) ? SpamStatus.ERROR : SpamStatus.UNKNOWN))));
    }
}
