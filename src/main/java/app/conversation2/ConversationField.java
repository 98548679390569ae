package app.conversation2;

/** One entry of a conversation field change: a participant (userId, role) added or removed (type). */
public final class ConversationField {

    public final String field;
    public final String type;
    public final String userId;
    public final String role;

    public ConversationField(final String field, final String type, final String userId, final String role) {
        this.field = field;
        this.type = type;
        this.userId = userId;
        this.role = role;
    }
}
