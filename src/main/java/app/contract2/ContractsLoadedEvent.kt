package app.contract2

/** Posted on app.annotation.Events once the portfolio's contracts are loaded (ContractsResultHandler). */
class ContractsLoadedEvent
