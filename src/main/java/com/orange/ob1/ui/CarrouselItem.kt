/*
 * Holds one carrousel entry: a code, plus an optional description, link and drawable.
 */
package com.orange.ob1.ui

import android.graphics.drawable.Drawable

data class CarrouselItem(
  val code: String,
  val desc: String? = null,
  val link: String? = null,
  var drawable: Drawable? = null,
)
