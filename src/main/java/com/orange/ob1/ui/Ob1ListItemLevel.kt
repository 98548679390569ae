/*
 * Lists six levels, LEVEL_0 to LEVEL_5, each returning the matching common_level_N drawable.
 * Despite its name, drawableAttr holds a drawable resource id, not a theme attribute.
 */
package com.orange.ob1.ui

import com.orange.ob1.R

enum class Ob1ListItemLevel {
    LEVEL_0 {
        override val drawableAttr: Int
            get() = R.drawable.common_level_0
    },

    LEVEL_1 {
        override val drawableAttr: Int
            get() = R.drawable.common_level_1
    },

    LEVEL_2 {
        override val drawableAttr: Int
            get() = R.drawable.common_level_2
    },

    LEVEL_3 {
        override val drawableAttr: Int
            get() = R.drawable.common_level_3
    },

    LEVEL_4 {
        override val drawableAttr: Int
            get() = R.drawable.common_level_4
    },

    LEVEL_5 {
        override val drawableAttr: Int
            get() = R.drawable.common_level_5
    };

    /**
     * Each constant overrides this getter, so a new level needs its own drawable.
     */
    abstract val drawableAttr: Int

}
