/*
 * Spam verdicts, each with a fixed integer code from 0 to 6. fromCode searches the values in order
 * and maps any code with no match to UNKNOWN.
 */
package spam;

public enum SpamStatus {
    SCAM(0),
    TELEMARKETING(1),
    ACCEPTABLE(2),
    UNKNOWN(3),
    NO_DATA(4),
    ERROR(5),
    NO_MATCH(6);

    public final int code;

    SpamStatus(int code) {
        this.code = code;
    }

    public static SpamStatus fromCode(int code) {
        for (SpamStatus spamStatus : values()) {
            if (spamStatus.code == code) {
                return spamStatus;
            }
        }
        return UNKNOWN;
    }
}
