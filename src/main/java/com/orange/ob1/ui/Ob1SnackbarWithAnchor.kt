package com.orange.ob1.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The bar Ob1Snackbar.make builds when an anchor view is given; make sets the anchor on it.
 */
class Ob1SnackbarWithAnchor(context: Context, parent: ViewGroup, content: View, callback: com.google.android.material.snackbar.ContentViewCallback) :
    Ob1Snackbar(context, parent, content, callback)
