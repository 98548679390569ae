package com.orange.ob1.compose.components

/**
 * Enum of chevron direction
 */
enum class ChevronDirection {
    /**
     * Declaration order sets ordinals, so reordering changes ordinal and compareTo.
     */
    UP, DOWN, RIGHT, LEFT, NONE
}
