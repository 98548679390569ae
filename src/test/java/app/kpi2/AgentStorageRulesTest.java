package app.kpi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.scenario.ScenarioStep;
import com.v3d.android.library.core.configuration.RoamingMode;
import dorberen.GpsConfiguration;
import ssm.SsmStepEntitySerializer;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the measurement agent's stores rest on: cube rows split a session per day and quote their
 * text values, and a task's location settings survive their JSON form.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentStorageRulesTest {

    @Test
    public void sessionDurationIsSplitIntoDaysAndTextIsQuotedForTheCube() {
        Date start = new Date(10L * 3600_000L);
        HashMap<Date, Long> days = SqlColumn.splitDurationByDay(30L * 3600_000L, start);

        assertEquals(2, days.size());
        assertEquals(Long.valueOf(24L * 3600_000L), days.get(start));
        assertEquals(Long.valueOf(6L * 3600_000L), days.get(new Date(start.getTime() + 24L * 3600_000L)));

        assertEquals("'it''s'", SqlColumn.toSqlLiteral("it's"));
        assertEquals("42", SqlColumn.toSqlLiteral(42L));
    }

    @Test
    public void locationSettingsSurviveJsonAndBadJsonGivesInactiveDefault() {
        GpsConfiguration gps = new GpsConfiguration(1, 30L, 50, 2, 1, true);

        GpsConfiguration back = GpsConfigurationSerializer.fromJson(GpsConfigurationSerializer.toJson(gps));
        assertEquals(gps, back);
        assertTrue(back.isActive());

        GpsConfiguration fallback = GpsConfigurationSerializer.fromJson("{\"status\":1}");
        assertFalse(fallback.isActive());
        assertEquals(-1L, fallback.searchTime);
    }

    @Test
    public void storedCoverageStepKeepsItsWifiMode() {
        SsmStepEntitySerializer serializer = new SsmStepEntitySerializer();
        ScenarioStep step = new ScenarioStep(false, true, new ArrayList<StepTrigger>(), new ArrayList<StepFilter>(),
                new GpsConfiguration(1, 30L, 50, 2, 1, true), RoamingMode.OFF);

        Step2 back = serializer.lookupConfig(serializer.serializeConfig(step));
        assertTrue(back.wifiMode);
    }

    @Test
    public void storedAgentConfigIsSameWhenUnchangedAndUnknownSubEventsAreDropped() throws Exception {
        ConfigSnapshot stored = new ConfigSnapshot(1, "survey", "t", 2, 60, 3, new HashMap());
        assertTrue(stored.isSameAs(new ConfigSnapshot(1, "survey", "t", 2, 60, 3, new HashMap())));
        assertFalse(stored.isSameAs(new ConfigSnapshot(1, "survey", "t", 5, 60, 3, new HashMap())));

        EventKeyExtractorSerializer serializer = new EventKeyExtractorSerializer();
        EventKeyExtractor extractor = serializer.fromJson(new JSONObject("{\"event_id\":1,\"sub_events\":[2,999999]}"));
        assertEquals("[2]", serializer.toJson(extractor).getJSONArray("sub_events").toString());
    }
}
