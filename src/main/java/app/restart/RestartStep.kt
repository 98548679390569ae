package app.restart

// Steps of the reboot screen, set by RestartViewModel.setStep. No code reads the ordinals; the
// order follows the flow (welcome, restart under way, retry, finished ok / ko).
enum class RestartStep { WELCOME, IN_PROGRESS, RETRY, FINISH_OK, FINISH_KO }
