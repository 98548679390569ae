package app.contract2

/** Events of the partner applications list that ApplicationErrorListener hands to the screen (reload). */
open class ApplicationEvent
