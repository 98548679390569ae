package app.util5

/**
 * The app's version name and code as the package manager gives them, read once by the about and
 * debug screens and kept for the run.
 */
object AppVersion {
    @JvmField
    var versionName: String? = null

    @JvmField
    var versionCode: Int? = null
}
