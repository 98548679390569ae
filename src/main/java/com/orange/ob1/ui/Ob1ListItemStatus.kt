/*
 * Maps each list-item status to a theme attribute for its icon and one for its description color.
 * SUCCESS, WARNING, ERROR and INFO name icon attributes, while NO_STATUS, INIT and LOADING return
 * 0, which is never a valid resource id. The description keeps the standard description color
 * except for INIT, which uses colorAccent, and ERROR, which uses ob1_color_functional_error.
 */
package com.orange.ob1.ui

import com.orange.ob1.R

enum class Ob1ListItemStatus {
    NO_STATUS {
        override val drawableAttr: Int
            get() = 0
        override val descriptionColorAttr: Int
            get() = R.attr.private_ob1_color_description_text
    },

    INIT {
        override val drawableAttr: Int
            get() = 0
        override val descriptionColorAttr: Int
            get() = R.attr.colorAccent
    },

    SUCCESS {
        override val drawableAttr: Int
            get() = R.attr.ob1_icon_success
        override val descriptionColorAttr: Int
            get() = R.attr.private_ob1_color_description_text
    },

    WARNING {
        override val drawableAttr: Int
            get() = R.attr.ob1_icon_warning
        override val descriptionColorAttr: Int
            get() = R.attr.private_ob1_color_description_text
    },

    ERROR {
        override val drawableAttr: Int
            get() = R.attr.ob1_icon_error
        override val descriptionColorAttr: Int
            get() = R.attr.ob1_color_functional_error
    },

    INFO {
        override val drawableAttr: Int
            get() = R.attr.ob1_icon_info
        override val descriptionColorAttr: Int
            get() = R.attr.private_ob1_color_description_text
    },

    LOADING {
        override val drawableAttr: Int
            get() = 0
        override val descriptionColorAttr: Int
            get() = R.attr.private_ob1_color_description_text
    };

    /**
     * Returns 0 when the status has no icon.
     */
    abstract val drawableAttr: Int
    abstract val descriptionColorAttr: Int

}
