package app.ui.layout

/** The size of a structured-content text ("size": small, medium or large). */
enum class TextSize { SMALL, MEDIUM, LARGE }
