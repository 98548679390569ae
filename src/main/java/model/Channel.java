package model;

/**
 * The channel of a dialog: the messaging conversation itself or a co-browse session (video or
 * voice call) opened beside it. The dialogs table stores the type's ordinal (0 messaging, as the
 * active-dialog query reads it).
 */
public final class Channel {

    private Channel() {
    }

    public enum ChannelType {
        MESSAGING,
        QUARARA;

        /** The type stored as its ordinal ("0") or written under its name; null for none or an unknown value. */
        public static ChannelType fromString(final String value) {
            if (value == null) {
                return null;
            }
            for (ChannelType type : values()) {
                if (type.name().equals(value) || String.valueOf(type.ordinal()).equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
