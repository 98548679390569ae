package com.orange.care.mlb.model

/** Internet connection types. */
enum class ConnectionType {
    /**
     * Declaration order fixes ordinals; reordering changes any ordinal-based comparison.
     */
    FIBRE,
    ADSL
}
