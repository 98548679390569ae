package com.orange.ob1.compose.components

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview annotations of the design system's components, in light and in dark mode.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
annotation class OB1PreviewLight

@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class OB1PreviewDark

@Preview(name = "OEM", showBackground = true)
annotation class OEMPreview
