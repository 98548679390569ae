package app.speedtest.ui

/** HTTP settings handed to a transfer task; the tasks keep it as it is. */
class HttpSettings
