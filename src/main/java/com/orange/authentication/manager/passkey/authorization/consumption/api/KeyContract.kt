/*
 * Names the action, path, columns and type string used by the key content provider.
 */
package com.orange.authentication.manager.passkey.authorization.consumption.api

internal object KeyContract {

    const val ACTION = "com.orange.authentication.action.MANAGE_KIDS"

    const val KEY_PATH = "key"

    const val COLUMN_KID = "kid"
    const val COLUMN_ALIAS = "alias"

    const val MIMETYPE = "key"
}
