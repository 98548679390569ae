package events

/** Posted on the event bus when the app goes to the background. */
class BackgroundEvent
