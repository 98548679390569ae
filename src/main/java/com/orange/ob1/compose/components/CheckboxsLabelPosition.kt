package com.orange.ob1.compose.components

/**
 * Enum define the label position to a check
 */
enum class CheckboxsLabelPosition {
    /**
     * Define label at the right of checkboxs
     */
    RIGHT,

    /**
     * Define label at the left of checkoxs
     */
    LEFT,

}
