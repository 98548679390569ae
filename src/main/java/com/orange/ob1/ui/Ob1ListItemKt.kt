/*
 * Data-binding adapters that let layout XML set Ob1ListItem properties, with JvmName exposing them
 * to Java on class Ob1ListItemKt. Title, description and complement each come in two overloads: an
 * Int read as a string resource id through context.getString, and a String passed straight on. The
 * remaining adapters forward to the item's own setters, and a null tint, chevron color or image
 * size leaves the item unchanged.
 */
@file:JvmName("Ob1ListItemKt")

package com.orange.ob1.ui

import androidx.databinding.BindingAdapter
import androidx.core.content.ContextCompat

@BindingAdapter("ob1_title")
fun Ob1ListItem.bindTitle(value: Int) {
    this.setTitle(context.getString(value))
}

@BindingAdapter("ob1_title")
fun Ob1ListItem.bindTitle(value: String?) {
    this.setTitle(value)
}

@BindingAdapter("ob1_description")
fun Ob1ListItem.bindDescription(value: Int) {
    this.setDescription(context.getString(value))
}

@BindingAdapter("ob1_description")
fun Ob1ListItem.bindDescription(value: String?) {
    this.setDescription(value)
}

@BindingAdapter("ob1_complement")
fun Ob1ListItem.bindComplement(value: Int) {
    this.setComplement(context.getString(value))
}

@BindingAdapter("ob1_complement")
fun Ob1ListItem.bindComplement(value: String?) {
    this.setComplement(value)
}

@BindingAdapter("ob1_showSeparator")
fun Ob1ListItem.bindSeparator(value: Boolean) {
    this.showSeparator(value)
}

@BindingAdapter("ob1_price")
fun Ob1ListItem.bindPrice(value: String?) {
    this.setPrice(value)
}

@BindingAdapter("ob1_drawableLeft")
fun Ob1ListItem.setIcon(iconResId: Int?) {
    if (iconResId != null) {
        setDrawableLeft(ContextCompat.getDrawable(context, iconResId))
    } else {
        setDrawableLeft(null)
    }
}

@BindingAdapter("ob1_tint")
fun Ob1ListItem.bindImageTint(value: Int?) {
    // Only a non-null color is applied through setColorFilter; null keeps whatever filter the icon
    // already has.
    value?.let {
        ivDrawableLeft.setColorFilter(value)
    }
}

@BindingAdapter("ob1_chevron_color_res")
fun Ob1ListItem.bindChevronColor(value: Int?) {
    value?.let {
        setResourceColorChevron(value)
    }
}

@BindingAdapter("ob1_chevron")
fun Ob1ListItem.bindChevron(value: Boolean) {
    showChevron(value)
}

@BindingAdapter("ob1_chevronEnabled")
fun Ob1ListItem.bindEnabled(value: Boolean) {
    setEnabled(value)
}

@BindingAdapter("ob1_status")
fun Ob1ListItem.bindStatus(status: Ob1ListItemStatus?) {
    setStatus(status)
}

@BindingAdapter("ob1_level")
fun Ob1ListItem.bindLevel(level: Ob1ListItemLevel?) {
    setLevel(level)
}

@BindingAdapter("app:ob1ImageSize")
fun Ob1ListItem.bindImageSize(value: Ob1ImageSize?) {
    value?.let {
        setImageSize(it)
    }
}
