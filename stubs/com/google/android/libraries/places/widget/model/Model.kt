// Stand-in for the Places SDK's widget model enums (com.google.android.libraries.places, not served).
package com.google.android.libraries.places.widget.model

enum class Orientation { HORIZONTAL, VERTICAL }

enum class AttributionPosition { TOP, BOTTOM }
