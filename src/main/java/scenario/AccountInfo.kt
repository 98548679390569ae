package scenario

/**
 * Runs the step of [scenario] with the mode, start time and cycle it was started with; posted on
 * the scenario's handler once the IP information is collected (or there was none to collect).
 */
class AccountInfo(private val scenario: BaseScenario) : Runnable {
    override fun run() {
        scenario.executeStep(scenario.scenarioType, scenario.startTime, scenario.cycle)
    }
}
