package app.avatar

/** Builds caller avatars; AvatarType says which kind of avatar an AvatarInfo asks for. */
interface AvatarBuilder {
    enum class AvatarType {
        Contact, OutgoingCall, Notification, CustomIcon, VoiceMail, Unknown, Private, MissedCall,
        ESatDir, NUL, OST, Spam, Cane, ECallM2M, ServiceList, Telemarketing
    }
}
