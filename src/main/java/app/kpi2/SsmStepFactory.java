/*
 * Picks the serializer for a scenario step, either from the integer step_type in a JSON string or
 * from the runtime class of a step object. Both paths return null when nothing matches, so callers
 * must check the result. The two mappings pair each type named beside the step_type codes with the
 * same serializer, so a new step type needs an entry in both.
 */
package app.kpi2;

import alerting.log.LogUtils;
import app.route.RouteStepSerializer;
import app.scenario.PauseStepCheck;
import app.scenario.RouteStep;
import app.scenario.ScenarioStep;
import app.scenario.ScoringScenario;
import app.scenario.ShooterScenario;
import app.scenario.SsmStep;
import app.scenario.ScenarioConfig;
import app.scenario.UdpShooterScenario;
import app.scenario.VideoStreamingScenario;
import app.scenario.WebScenario;
import app.ssm.filter.StepEntitySerializer;
import step.Step2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for creating serializer depending on the step object
 */
public final class SsmStepFactory
{
    /**
     * Invalid JSON or a missing or non-numeric step_type throws JSONException, which is logged as
     * a warning and turned into null. For example, {"step_type":3} gives a RouteStepSerializer and
     * {"step_type":4} gives null.
     */
    public static ConfigResolver parseStep(String paramString) {
        try {
            JSONObject jsonObject = new JSONObject(paramString);
            switch (jsonObject.getInt("step_type")) {
                case 1:
                    // ssm.SsmStepEntitySerializer is a different class from the same-package
                    // SsmStepEntitySerializer used for code 13. The qualified name selects it.
                    return new ssm.SsmStepEntitySerializer(); // app.scenario.ScenarioStep
                case 13:
                    return new SsmStepEntitySerializer(); // app.scenario.PauseStepCheck
                case 2:
                    return new SsmStepSerializer(); // app.scenario.ScenarioConfig
                case 12:
                     return new WebScenarioSerializer(); // app.scenario.WebScenario
                case 10:
                    return new StepSerializer(); // app.scenario.VideoStreamingScenario
                case 8:
                    return new StepEntitySerializer(); // app.scenario.SsmStep
                case 14:
                    return new UdpShooterScenarioSerializer(); // app.scenario.UdpShooterScenario
                case 6:
                    return new ShooterScenarioSerializer(); // app.scenario.ShooterScenario
                case 3:
                    return new RouteStepSerializer(); // app.scenario.RouteStep
                case 7:
                    return new ScoringScenarioSerializer(); // app.scenario.ScoringScenario
                // Unlisted codes such as 4, 5, 9 and 11 return null without logging.
                default:
                    return null;
            }
        } catch (JSONException jsonException) {
            LogUtils.logWarning("SsmStepEntitySerializer", jsonException.getMessage());
            return null;
        }
    }
    
    /**
     * Checks run top to bottom and the first match wins, so if one listed step class extends
     * another listed later, the earlier serializer is chosen. A null step matches no instanceof
     * test and gives null.
     */
    public static ConfigResolver createStep(Step2 step) {
        if (step instanceof ScenarioStep)
            return new ssm.SsmStepEntitySerializer();

        else if (step instanceof ScenarioConfig)
            return new SsmStepSerializer();

        else if (step instanceof RouteStep)
            return new RouteStepSerializer();
            
        else if (step instanceof PauseStepCheck)
            return new SsmStepEntitySerializer();
            
        else if (step instanceof ShooterScenario)
            return new ShooterScenarioSerializer();
            
        else if (step instanceof ScoringScenario)
            return new ScoringScenarioSerializer();
            
        else if (step instanceof WebScenario)
            return new WebScenarioSerializer();
            
        else if (step instanceof VideoStreamingScenario)
            return new StepSerializer();
            
        else if (step instanceof SsmStep)
            return new StepEntitySerializer();

        else if (step instanceof UdpShooterScenario)
            return new UdpShooterScenarioSerializer();
            
        else
            return null;
    }
}
