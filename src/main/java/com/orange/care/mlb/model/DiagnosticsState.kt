package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

/**
 * Constants serialize by name, so renaming one changes the encoded value.
 */
@Serializable
enum class DiagnosticsState {
    None,               // The default value
    Complete,		    // Success
    Requested,		    // Requested (run)

    Cancel,             // Canceled / Abort
    Error_Internal,     // Internal error
    Error_Other,        // Other diagnostic fail
}
