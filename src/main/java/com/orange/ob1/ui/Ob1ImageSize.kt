/*
 * Lists icon sizes, each tied to a dimension resource holding the pixel size.
 */
package com.orange.ob1.ui

import androidx.annotation.DimenRes

import com.orange.ob1.R

/**
 * Order matters: the banner picks an entry by its ordinal, read as an XML integer.
 */
enum class Ob1ImageSize(@DimenRes val size: Int) {
    MINI(R.dimen.ob1_ico_mini_size),
    SMALL(R.dimen.ob1_ico_small_size),
    NORMAL(R.dimen.ob1_ico_size),
    MEDIUM(R.dimen.ob1_ico_medium_size),
    MEDIUM_BIG(R.dimen.ob1_ico_medium_big_size),
    BIG(R.dimen.ob1_ico_big_size),
    CUSTOM(R.dimen.ob1_ico_size)
}
