package com.orange.care.core.ui

import androidx.appcompat.app.AlertDialog
import app.auth2.AuthenticationManager
import app.config4.CoreApplication
import com.orange.mysosh.R

/**
 * Asks whether to sign in again (with another account): confirming signs the current identity out
 * and starts the sign-in screen (after the screen's logout listeners); cancelling only closes the dialog. A title of -1 shows none.
 */
fun BaseActivity.buildAuthentDialog(titleRes: Int, message: String, positiveRes: Int, negativeRes: Int) {
    val builder = AlertDialog.Builder(this, CoreApplication.ThemeHelper.getDialogThemeRes())
        .setCancelable(true)
        .setMessage(message)
        .setPositiveButton(positiveRes) { dialog, _ ->
            dialog.dismiss()
            logoutListeners.forEach { it() }
            val manager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            AuthenticationManager.restartSignIn(manager)
        }
        .setNegativeButton(negativeRes) { dialog, _ -> dialog.dismiss() }
    if (titleRes != -1) {
        builder.setTitle(titleRes)
    }
    builder.show()
}

/** The sign-out question addressed to the signed-in user [userName]. */
fun BaseActivity.buildDefaultAuthentDialog(userName: String?) {
    buildAuthentDialog(-1, getString(R.string.dialog_disconnect, userName),
        R.string.dialog_button_confirm, R.string.dialog_button_cancel)
}
