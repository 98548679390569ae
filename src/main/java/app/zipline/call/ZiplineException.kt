package app.zipline.call

/** An exception with a non-null [message]. */
class ZiplineException(override val message: String) : Exception(message)
