package radio.state

/**
 * Generation of a cell or network type, in ascending order: the highest of several is the one
 * with the greatest ordinal.
 */
enum class Generation2G {
    GENERATION_UNKNOWN,
    GENERATION_2G,
    GENERATION_3G,
    GENERATION_4G,
    GENERATION_5G
}
