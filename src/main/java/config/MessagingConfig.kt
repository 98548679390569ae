package config

/**
 * The messaging mode the help screens show (ContactDjingo picks the instant-messaging icon when it
 * is set). Nothing in the app sets it yet, so the classic messaging icon shows.
 */
object MessagingConfig {
    @JvmStatic var isInstantMessaging = false
}
