package app.mainthread

/** A task of the conversation's list that works on the main thread, where its views live (AppointmentHandler). */
abstract class MainThreadTask
