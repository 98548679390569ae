package app.contract2

/** Posted by ApplicationsCallback once the applications catalogue is cached. */
class ApplicationsLoaded : ApplicationEvent()
