package app.conversation2;

import app.audio.ChatExtra;
import app.profile.ConversationInfo;

/**
 * A participant profile as the users store keeps it: the profile plus the brand it belongs to, the
 * conversation and agent it was fetched for, and the encryption version of its stored row.
 */
public class ProfileRequest extends ConversationInfo {

    public String brandId;
    public String conversationId;
    public String agentId;
    public ChatExtra version = ChatExtra.NONE;

    public ProfileRequest(String firstName, String lastName, ConversationInfo.ParticipantKind kind) {
        super(firstName, lastName, kind);
    }
}
