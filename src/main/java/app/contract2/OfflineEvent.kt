package app.contract2

/** Posted on the event bus when a request finds no network; the open screen shows the offline dialog. */
class OfflineEvent
