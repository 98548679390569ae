package app.consent2

/**
 * The user's answer to the network-measurement opt-in, as stored under "allow_data_collectEQ1":
 * given, refused, or not answered (NA, also stored when consent could not be recorded offline).
 */
enum class ConsentState {
    ENABLED,
    DISABLED,
    NA
}
