package previewlocal

import androidx.compose.runtime.staticCompositionLocalOf
import com.orange.mysosh.R

/** The drawables a preview shows where theme attributes can't be resolved (inspection mode). */
class PreviewImages(val placeholder: Int)

val LocalPreviewImages = staticCompositionLocalOf { PreviewImages(R.drawable.preview_placeholder) }
