/*
 * Four confidentiality permission states, Java-serializable, with lowercase constant names kept as
 * declared.
 */
package com.orange.care.account.model

import java.io.Serializable

enum class ConfidentialityPermissionState: Serializable {
    inProgress,
    unavailable,
    authorized,
    unauthorized
}
