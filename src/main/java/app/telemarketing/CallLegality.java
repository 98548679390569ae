package app.telemarketing;

/**
 * Legal category of a number range (range_type_table and the platform's "rangeType"), stored by
 * code; UNDEFINED when the number is in no legal range.
 */
public enum CallLegality {
    UNDEFINED(0),
    LEGAL_TELEMARKETING(1),
    LEGAL_DELIVERY(2);

    public final int code;

    CallLegality(int code) {
        this.code = code;
    }

    /** Any code without a matching constant maps to UNDEFINED. */
    public static CallLegality fromCode(int code) {
        for (CallLegality legality : values()) {
            if (legality.code == code) {
                return legality;
            }
        }
        return UNDEFINED;
    }

    public boolean isTelemarketing() {
        return this == LEGAL_TELEMARKETING;
    }

    public boolean isDelivery() {
        return this == LEGAL_DELIVERY;
    }
}
