/*
 * Gson deserializer that builds Steps from a step entry holding one step object or an array of
 * them. Each object goes to parseStep, which reads its steptype string, picks the matching
 * concrete Step subclass and deserializes the whole object into it through the context, so
 * per-class adapters still apply. parseStep is static and takes the context as a parameter, so it
 * can be called without an instance of this class.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.Steps;
import com.v3d.zalveren.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pause;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pingtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.zalveren.internal.configuration.server.model.steps.ShooterUdpTest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Step;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Videotest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Voicetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Webtest;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class match the Json (can be one or more step) and Steps class. 
 */
public class StepsDeserializer implements JsonDeserializer<Steps> {
	
	/**
	 * Public list of steptype names; parseStep dispatches with its own switch, so a new step type
	 * needs a case there as well as an entry here.
	 */
	public static final String[] STEP_TYPES = {"coveragetest","throughputtest","ftptest","mmstest","shooterstep","udpstep", "scoringstep",
		"pingtest",	"smstest", "videotest", "voicetest", "webtest", "pause"
	};
	
	public static Step parseStep(JsonDeserializationContext context, JsonObject stepJsonObject) {
		Step step = null;
		// steptype must be present as a string primitive on every step object; its exact,
		// case-sensitive value selects the target class.
		String stepType = stepJsonObject.get("steptype").getAsString();
		
	    //serialize the corresponding class
		 switch (stepType) {
	     	// Several wire names differ from class names: scoringstep maps to ScoringTest,
	     	// shooterstep to Mscoretest and udpstep to ShooterUdpTest.
	     	case "scoringstep":
	        	step = (Step) context.deserialize(stepJsonObject, ScoringTest.class);
	        break;
	        case "shooterstep":
	        	step = (Step) context.deserialize(stepJsonObject, Mscoretest.class);
	        break;
	        case "pause" :
	        	step = (Step) context.deserialize(stepJsonObject, Pause.class);
	        break;
	        case "udpstep" :
	        	step = (Step) context.deserialize(stepJsonObject, ShooterUdpTest.class);
	        break;
	        // ftptest and throughputtest are deserialized by class through the context, so if
	        // their own deserializers are registered, those handle the url lists here.
	        case "ftptest" :
	        	step = (Step) context.deserialize(stepJsonObject, Ftptest.class);
	        break;
	        case "coveragetest" :
	        	step = (Step) context.deserialize(stepJsonObject, Coveragetest.class);
	        break;
	        case "videotest" :
	        	step = (Step) context.deserialize(stepJsonObject, Videotest.class);
	        break;
	        case "webtest" :
	        	step = (Step) context.deserialize(stepJsonObject, Webtest.class);
	        break;
	        case "voicetest" :
	        	step = (Step) context.deserialize(stepJsonObject, Voicetest.class);
	        break;
	        case "pingtest" :
	        	step = (Step) context.deserialize(stepJsonObject, Pingtest.class);
	        break;
	        case "throughputtest" :
	        	step = (Step) context.deserialize(stepJsonObject, Throughputtest.class);
	        break;
	        // Any other steptype leaves step null, and parseStep returns that null rather than
	        // throwing.
	        default:
	        break;
		 }

	    return step;
	}

	@Override
	public final Steps deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Steps steps = new Steps();
        ArrayList<Step> stepArrayList = new ArrayList<Step>();
        // step may be a single object or an array; every element must be a JSON object carrying
        // steptype.
        JsonElement jsonElement = ((JsonObject) json).get("step");
        if(jsonElement instanceof JsonObject) {
        	stepArrayList.add(parseStep(context, (JsonObject) jsonElement));
        } else {
        	//we have a JsonArray
        	JsonArray stepArray = (JsonArray) jsonElement;
        	for (int i = 0; i < stepArray.size() ; i++) {
        		// Nulls from unmatched step types are added too, so the list keeps one entry per
        		// JSON element, in order.
        		stepArrayList.add(parseStep(context, (JsonObject) stepArray.get(i)));
			}
        }
        steps.setSteps(stepArrayList);
        
		return steps;
	}
	
}
