package app.appointment.model

/** Where a successful result's data comes from. */
enum class DataSource {
    NETWORK,
    CACHE,
    /** The cached data, shown because the network call failed. */
    CACHE_WITH_NETWORK_ERROR
}
