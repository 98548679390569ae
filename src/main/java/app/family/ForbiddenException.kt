package app.family

/** The family space answered 403: this user may not see it. */
class ForbiddenException : Exception()
