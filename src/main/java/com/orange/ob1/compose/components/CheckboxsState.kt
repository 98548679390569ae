package com.orange.ob1.compose.components

/**
 * Enum define the states of a Checkbox
 */
enum class CheckboxsState {
    /**
     * Checked state
     */
    CHECKED,
    /**
     * Not checked state
     */
    NOT_CHECKED,
    /**
     * Indetermined state between the checked and not checked
     */
    UNDETERMINED
}
