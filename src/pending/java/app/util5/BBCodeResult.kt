package app.util5

import app.text.c_2
import w1.x0_2

/**
 * tagColor comes from the first of tagwhite, tagyellow or tagblack found in the source text, with
 * a default otherwise.
 */
data class BBCodeResult(
    val annotatedString: c_2,
    val tagColor: x0_2,
)
