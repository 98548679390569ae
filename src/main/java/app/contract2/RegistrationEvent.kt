package app.contract2

/** Posted on the event bus once a new push token is stored (and subscribed when notifications are on). */
class RegistrationEvent
