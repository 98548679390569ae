/*
 * Activity shortcuts that pass supportFragmentManager to SimpleDialogManager; despite its name,
 * showFragmentByTag dismisses the dialog with that tag.
 */
@file:JvmName("DialogExtensionsKt")
package com.orange.authentication.manager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showDialog(dialog: DialogFragment, tag: String) {
    SimpleDialogManager.showDialog(supportFragmentManager, dialog, tag)
}

fun AppCompatActivity.showFragmentByTag(tag: String) {
    SimpleDialogManager.dismissDialog(supportFragmentManager, tag)
}
