/*
 * Turns an XML configuration stream into a ServerConfiguration in two stages. First the stream is
 * converted element by element into an org.json tree, with a tag-to-type mapping for step and
 * information elements. Next the tree is reshaped: a lone surveytest becomes an array, and scalar
 * values under known section keys are removed. Finally, the whole tree is serialized to a string
 * and bound by Gson with custom deserializers.
 */
package app.config2;

import com.google.gson.GsonBuilder;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.ApplicationParamsDeserializer;
import com.v3d.zalveren.ApplicationStatisticsParametersDeserializer;
import com.v3d.zalveren.ApplicationStatisticsServicesDeserializer;
import com.v3d.zalveren.ChainedTestDeserializer;
import com.v3d.zalveren.FtptestDeserializer;
import com.v3d.zalveren.InformationDeserializer;
import com.v3d.zalveren.MscoreServersDeserializer;
import com.v3d.zalveren.OcmChainedTestDeserializer;
import com.v3d.zalveren.OcmFieldTestDeserializer;
import com.v3d.zalveren.OrdinalEnumDeserializer;
import com.v3d.zalveren.RoamingModeDeserializer;
import com.v3d.zalveren.RuleDeserializer;
import com.v3d.zalveren.RulesDeserializer;
import com.v3d.zalveren.SchedulingDeserializer;
import com.v3d.zalveren.SlmDeserializer;
import com.v3d.zalveren.StepsDeserializer;
import com.v3d.zalveren.SurveyDeserializer;
import com.v3d.zalveren.SurveysDeserializer;
import com.v3d.zalveren.ThroughputtestDeserializer;
import com.v3d.zalveren.TimeBasedMonitoringDeserializer;
import com.v3d.zalveren.TransitionDeserializer;
import com.v3d.zalveren.TransitionsDeserializer;
import com.v3d.zalveren.internal.configuration.server.model.Informations;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedTest;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldTest;
import com.v3d.zalveren.internal.configuration.server.model.Scheduling;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedTest;
import com.v3d.zalveren.internal.configuration.server.model.Steps;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.Transitions;
import com.v3d.zalveren.internal.configuration.server.model.slm.Slm;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rules;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.MscoreServers;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;
import com.v3d.zalveren.internal.configuration.server.model.survey.Surveys;
import com.v3d.zalveren.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import app.test.ClusterStatus;

import c3.AlertTypeResolver;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import provider.XmlParser;

public final class ServerConfigParser {

    /**
     * Throws JSONException when the parsed tree lacks response.configuration.
     * ConfigLoader.readConfiguration turns that, and any other exception, into code 6000.
     */
    public static ServerConfiguration parse(FileInputStream s) throws JSONException {
        HashMap typeMapping;

        // Maps element names to a type tag for AlertTypeResolver.parse. Step names map to "step"
        // and information names map to "custom_information".
        typeMapping = new HashMap();
        HashMap stepTypeMapping = new HashMap();
        // The fixed bounds 13 and 3 require STEP_TYPES and TYPE_NAMES to hold at least that many
        // entries; otherwise an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < 13; i++) {
            stepTypeMapping.put(StepsDeserializer.STEP_TYPES[i], "step");
        }
        typeMapping.putAll(stepTypeMapping);
        HashMap customInformationMapping = new HashMap();
        for (int i = 0; i < 3; i++) {
            customInformationMapping.put(InformationDeserializer.TYPE_NAMES[i], "custom_information");
        }
        typeMapping.putAll(customInformationMapping);
        JSONObject jsonObject = new JSONObject();
        Object entity = XmlParser.entity;
        // Bytes are decoded as UTF-8 whatever the platform default is.
        Charset charset = Charset.forName("UTF-8");
        Reader reader = new InputStreamReader(s, charset);
        XmlParser parser = new XmlParser();
        // A reader that cannot mark is wrapped in a BufferedReader, so the parser always gets a
        // reader that supports mark.
        parser.reader = !reader.markSupported() ? new BufferedReader(reader) : reader;
        parser.eof = false;
        parser.usePrevious = false;
        parser.previous = '\0';
        // Resets the position counters before the first read: index starts at 0, while character
        // and line start at 1.
        parser.index = 0L;
        parser.character = 1L;
        parser.line = 1L;
        // Parse each top-level XML element into the JSON object
        while (true) {
            parser.next();
            // Stops when the stream is exhausted and no character is held back.
            if (parser.eof && !parser.usePrevious) {
                break;
            }
            // Pushes the character just read back, so skipPast sees it too.
            parser.back();
            // When no further "<" exists, the remaining text is ignored and the loop ends.
            if (!parser.skipPast("<")) {
                break;
            }
            // Each call adds one element's content into jsonObject, using typeMapping to tag step
            // and information elements.
            AlertTypeResolver.parse(parser, jsonObject, null, typeMapping);
        }
        JSONObject configuration = jsonObject.getJSONObject("response").getJSONObject("configuration");
        Iterator<String> it = configuration.keys();
        // Only nested objects are changed here, never the keys of configuration, so the iterator
        // stays valid.
        while (it.hasNext()) {
            String key = it.next();
            if (configuration.get(key) instanceof JSONObject) {
                if (configuration.getJSONObject(key).has("slm")) {
                    if (configuration.getJSONObject(key).getJSONObject("slm").has("surveytest")) {
                        JSONObject slm = configuration.getJSONObject(key).getJSONObject("slm");
                        Object surveytest = slm.get("surveytest");
                        // Wraps a single object in a one-element array, so {"surveytest":{...}}
                        // becomes {"surveytest":[{...}]}. Deserializers then get an array whether
                        // one or several entries were present.
                        if (surveytest != null && (surveytest instanceof JSONObject)) {
                            JSONArray array = new JSONArray();
                            array.put(surveytest);
                            slm.put("surveytest", array);
                        }
                    }
                }
            }
        }
        // Lists the section keys that must be objects when present.
        StringList strings = new StringList();
        strings.add("license");
        strings.add("comlink");
        strings.add("spooler");
        strings.add("boot");
        strings.add("spoolerlimit");
        strings.add("gps");
        strings.add("batteryprotection");
        strings.add("smsenrichment");
        strings.add("scheduling");
        strings.add("transitions");
        strings.add("datacollect");
        strings.add("voice");
        strings.add("throughput");
        strings.add("data");
        strings.add("ftp");
        strings.add("web");
        strings.add("sms");
        strings.add("mms");
        strings.add("isho");
        strings.add("coverage");
        strings.add("netstat");
        strings.add("application");
        strings.add("video");
        strings.add("timebasedmonitoring");
        strings.add("ticket");
        strings.add("application_statistics");
        strings.add("scenarios");
        strings.add("chainedtests");
        strings.add("mscore");
        strings.add("surveys");
        strings.add("information");
        for (String key : strings) {
            // Deletes any listed key whose value is not an object. For example, "gps":"" is
            // removed, so that section reaches Gson only as an object or not at all. Iterating
            // over strings, not over configuration, keeps the removal safe.
            if (configuration.has(key) && !(configuration.get(key) instanceof JSONObject)) {
                configuration.remove(key);
            }
        }
        // Registers a custom deserializer for each model type whose JSON shape needs special
        // handling.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Surveys.class, new SurveysDeserializer());
        builder.registerTypeAdapter(Survey.class, new SurveyDeserializer());
        builder.registerTypeAdapter(Rule.class, new RuleDeserializer());
        builder.registerTypeAdapter(Rules.class, new RulesDeserializer());
        builder.registerTypeAdapter(ApplicationParams.class, new ApplicationParamsDeserializer());
        builder.registerTypeAdapter(Scheduling.class, new SchedulingDeserializer());
        builder.registerTypeAdapter(TimeBasedMonitoring.class, new TimeBasedMonitoringDeserializer());
        builder.registerTypeAdapter(Transitions.class, new TransitionsDeserializer());
        builder.registerTypeAdapter(Transition.class, new TransitionDeserializer());
        builder.registerTypeAdapter(OcmChainedTest.class, new OcmChainedTestDeserializer());
        builder.registerTypeAdapter(SsmChainedTest.class, new ChainedTestDeserializer());
        builder.registerTypeAdapter(OcmFieldTest.class, new OcmFieldTestDeserializer());
        builder.registerTypeAdapter(ApplicationStatisticsParameters.class, new ApplicationStatisticsParametersDeserializer());
        builder.registerTypeAdapter(Steps.class, new StepsDeserializer());
        builder.registerTypeAdapter(Slm.class, new SlmDeserializer());
        builder.registerTypeAdapter(ApplicationStatisticsServices.class, new ApplicationStatisticsServicesDeserializer());
        builder.registerTypeAdapter(Throughputtest.class, new ThroughputtestDeserializer());
        builder.registerTypeAdapter(Ftptest.class, new FtptestDeserializer());
        builder.registerTypeAdapter(MscoreServers.class, new MscoreServersDeserializer());
        builder.registerTypeAdapter(ClusterStatus.class, new OrdinalEnumDeserializer());
        builder.registerTypeAdapter(RoamingMode.class, new RoamingModeDeserializer());
        builder.registerTypeAdapter(Informations.class, new InformationDeserializer());
        // Binds the whole tree, root response object included, not only configuration. The earlier
        // edits to configuration are visible here because it is a nested part of jsonObject.
        return builder.create().fromJson(jsonObject.toString(), ServerConfiguration.class);
    }

}
