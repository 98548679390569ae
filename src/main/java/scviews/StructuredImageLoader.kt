package scviews

import viewbuilder.ImageLoader

/** The image loader of a structured content's row (its view holder): it keeps nothing between loads. */
interface StructuredImageLoader : ImageLoader {
    override fun reset() {}
}
