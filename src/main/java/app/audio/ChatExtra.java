package app.audio;

/**
 * Encryption version of a text stored in the chat database (column encryptVer).
 */
public enum ChatExtra {
    NONE(0),
    VERSION_1(1);

    public final int version;

    ChatExtra(final int version) {
        this.version = version;
    }

    /** The version stored as the given number; NONE for an unknown number. */
    public static ChatExtra fromValue(final int version) {
        for (ChatExtra value : values()) {
            if (value.version == version) {
                return value;
            }
        }
        return NONE;
    }
}
