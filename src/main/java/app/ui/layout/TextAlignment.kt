package app.ui.layout

/** The alignment of a structured-content text ("text-alignment"); UNSPECIFIED keeps the view's own. */
enum class TextAlignment { CENTER, LEADING, TRAILING, UNSPECIFIED }
