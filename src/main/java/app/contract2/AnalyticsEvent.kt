package app.contract2

/** Posted on the event bus when the user validates a new appearance (ThemeValidateListener). */
class AnalyticsEvent
