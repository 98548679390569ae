package app.profile;

import android.text.TextUtils;

/**
 * A chat participant's profile as the messaging server sends it (GetUserProfile) and as the app
 * sets its own (SetUserProfile): names, avatar, role and the private contact data.
 */
public class ConversationInfo {

    /** Who the profile belongs to in a conversation. */
    public enum ParticipantKind {
        CONSUMER,
        AGENT,
        CONTROLLER
    }

    /** The private contact data of a profile (privateData on the wire: mobileNum, mail). */
    public static final class ContactInfo2 {
        public String phoneNumber;
        public String email;
    }

    /** The server's user id (userId on the wire). */
    public String id;
    public String firstName;
    public String lastName;
    public String nickname;
    public String avatarUrl;
    public String role;
    public String description;
    /** Background image URI (backgndImgUri on the wire). */
    public String backgroundImage;
    public String metadata;
    public String employeeId;
    public ContactInfo2 contactInfo = new ContactInfo2();
    public ParticipantKind kind;

    public ConversationInfo() {
    }

    public ConversationInfo(String firstName, String lastName, ParticipantKind kind) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.kind = kind;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /** First and last name joined by a space, leaving out the empty ones. */
    public String getFullName() {
        if (TextUtils.isEmpty(firstName)) {
            return TextUtils.isEmpty(lastName) ? "" : lastName;
        }
        return TextUtils.isEmpty(lastName) ? firstName : firstName + " " + lastName;
    }
}
