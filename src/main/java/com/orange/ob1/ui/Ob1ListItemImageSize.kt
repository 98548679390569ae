/*
 * Deprecated mapping from list-item image sizes to icon dimension resources; CUSTOM reuses
 * NORMAL's ob1_ico_size dimension.
 */
package com.orange.ob1.ui

import androidx.annotation.DimenRes
import com.orange.ob1.R

@Deprecated("This composant will be replaced by Ob1ImageSize as it can be used with other elts than ListItem")
enum class Ob1ListItemImageSize(@get:DimenRes val size: Int) {
    MINI(R.dimen.ob1_ico_small_size),
    NORMAL(R.dimen.ob1_ico_size),
    MEDIUM(R.dimen.ob1_ico_medium_size),
    BIG(R.dimen.ob1_ico_big_size),
    CUSTOM(R.dimen.ob1_ico_size)
}
