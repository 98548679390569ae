/*
 * Matches only the four listed image MIME types, exactly and case-sensitively; null fails.
 */
package app.image

internal class ImageMimeTypeFilter: StringFilter {
    private val mimeTypes = setOf(
        "image/jpeg",
        "image/webp",
        "image/heic",
        "image/heif"
    )

    override fun matches(value: String?): Boolean = value in mimeTypes
}
