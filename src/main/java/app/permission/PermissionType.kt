package app.permission

/** The runtime permissions the chat asks for: the camera/gallery for photo sharing, the microphone for voice messages. */
enum class PermissionType { PHOTO_SHARING, VOICE_RECORDING }
