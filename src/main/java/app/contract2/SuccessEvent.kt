package app.contract2

/**
 * Posted on the event bus when a raw-URL download has saved its file (its path is in
 * AppSession.currentExport().filePath).
 */
class SuccessEvent
