/*
 * Turns a server Configuration into flat booleans that tell which test step types and monitoring
 * features it contains. The no-argument constructor leaves every flag false. The Configuration
 * constructor resets them all to false, then scans the OCM and SSM chained-test scenarios, the SLM
 * sections, the time-based monitoring services, and the ticket, comlink and field-test settings.
 * Step flags only ever change from false to true, so a type found in any single scenario sets its
 * flag. Callers read the public fields directly after construction.
 */
package app.kpi2;

import com.v3d.zalveren.internal.configuration.server.model.ChainedTests;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;
import com.v3d.zalveren.internal.configuration.server.model.FieldTests;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.Steps;
import com.v3d.zalveren.internal.configuration.server.model.slm.Application;
import com.v3d.zalveren.internal.configuration.server.model.slm.Coverage;
import com.v3d.zalveren.internal.configuration.server.model.slm.Netstat;
import com.v3d.zalveren.internal.configuration.server.model.slm.Pdp;
import com.v3d.zalveren.internal.configuration.server.model.slm.Voice;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.zalveren.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pingtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.zalveren.internal.configuration.server.model.steps.ShooterUdpTest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Step;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Videotest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Voicetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Webtest;
import com.v3d.zalveren.internal.configuration.server.model.tbm.Service;
import com.v3d.zalveren.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.util.Iterator;

public final class TestConfigFlags {
    public boolean applicationSlmEnabled;
    public boolean applicationStatisticsEnabled;
    /**
     * True only when the configured comlink interval is greater than zero.
     */
    public boolean comlinkEnabled;
    public boolean coverageSlmEnabled;
    public boolean fieldTestsOcmEnabled;
    /**
     * The hasOcm flags are true when at least one step of the matching class appears in any OCM
     * chained-test scenario. OCM has a shooter UDP flag but no coverage flag.
     */
    public boolean hasOcmFtp;
    public boolean hasOcmMscore;
    public boolean hasOcmPing;
    public boolean hasOcmScoring;
    public boolean hasOcmShooterUdp;
    public boolean hasOcmThroughput;
    public boolean hasOcmVideo;
    public boolean hasOcmVoice;
    public boolean hasOcmWeb;
    /**
     * The hasSsm flags come from SSM scenarios in the same way. SSM has a coverage flag but no
     * shooter UDP flag, so a ShooterUdpTest step in an SSM scenario sets nothing.
     */
    public boolean hasSsmCoverage;
    public boolean hasSsmFtp;
    public boolean hasSsmMscore;
    public boolean hasSsmPing;
    public boolean hasSsmScoring;
    public boolean hasSsmThroughput;
    public boolean hasSsmVideo;
    public boolean hasSsmVoice;
    public boolean hasSsmWeb;
    public boolean netstatSlmEnabled;
    public boolean pdpSlmEnabled;
    /**
     * The tbm flags are set only by exact service names in the time-based monitoring list.
     */
    public boolean tbmBatteryEnabled;
    public boolean tbmBearerAggEnabled;
    public boolean tbmBearerEnabled;
    public boolean ticketEnabled;
    public boolean voiceSlmEnabled;

    /**
     * Boolean fields already default to false, and these assignments spell out that all-disabled
     * state.
     */
    public TestConfigFlags() {
        this.hasOcmThroughput = false;
        this.hasOcmFtp = false;
        this.hasOcmWeb = false;
        this.hasOcmVideo = false;
        this.hasOcmMscore = false;
        this.hasOcmShooterUdp = false;
        this.hasOcmScoring = false;
        this.hasOcmVoice = false;
        this.hasOcmPing = false;
        this.hasSsmThroughput = false;
        this.hasSsmFtp = false;
        this.hasSsmWeb = false;
        this.hasSsmVideo = false;
        this.hasSsmMscore = false;
        this.hasSsmScoring = false;
        this.hasSsmCoverage = false;
        this.hasSsmVoice = false;
        this.hasSsmPing = false;
        this.coverageSlmEnabled = false;
        this.netstatSlmEnabled = false;
        this.voiceSlmEnabled = false;
        this.applicationSlmEnabled = false;
        this.applicationStatisticsEnabled = false;
        this.pdpSlmEnabled = false;
        this.tbmBearerEnabled = false;
        this.tbmBearerAggEnabled = false;
        this.tbmBatteryEnabled = false;
        this.fieldTestsOcmEnabled = false;
        this.ticketEnabled = false;
        this.comlinkEnabled = false;
    }

    /**
     * The configuration must be non-null, and getTicket and getComlink must return non-null
     * because they are dereferenced without checks. When chained tests exist, getOcm, getSsm and
     * their scenario lists must be non-null. Each section that is present must return a non-null
     * SLM object, except application statistics, which is checked.
     */
    public TestConfigFlags(Configuration configuration) {
        this.hasOcmThroughput = false;
        this.hasOcmFtp = false;
        this.hasOcmWeb = false;
        this.hasOcmVideo = false;
        this.hasOcmMscore = false;
        this.hasOcmShooterUdp = false;
        this.hasOcmScoring = false;
        this.hasOcmVoice = false;
        this.hasOcmPing = false;
        this.hasSsmThroughput = false;
        this.hasSsmFtp = false;
        this.hasSsmWeb = false;
        this.hasSsmVideo = false;
        this.hasSsmMscore = false;
        this.hasSsmScoring = false;
        this.hasSsmCoverage = false;
        this.hasSsmVoice = false;
        this.hasSsmPing = false;
        this.coverageSlmEnabled = false;
        this.netstatSlmEnabled = false;
        this.voiceSlmEnabled = false;
        this.applicationSlmEnabled = false;
        this.applicationStatisticsEnabled = false;
        this.pdpSlmEnabled = false;
        this.tbmBearerEnabled = false;
        this.tbmBearerAggEnabled = false;
        this.tbmBatteryEnabled = false;
        this.fieldTestsOcmEnabled = false;
        this.ticketEnabled = false;
        this.comlinkEnabled = false;
        // OCM pass. Each scenario's steps are scanned and every matching type sets its flag.
        ChainedTests chainedTests = configuration.getChainedTests();
        if (chainedTests != null) {
            Iterator it = chainedTests.getOcm().getOcmChainedtestScenario().iterator();
            while (it.hasNext()) {
                Steps steps = ((OcmChainedtestScenario) it.next()).getSteps();
                // A scenario with no Steps object, or with a null step list, is skipped rather
                // than failing the whole pass.
                if (!(steps == null || steps.getSteps() == null)) {
                    Iterator it2 = steps.getSteps().iterator();
                    while (it2.hasNext()) {
                        Step step = (Step) it2.next();
                        // Each check is a separate if, so one step is tested against every type. A
                        // step that matches none leaves all flags untouched.
                        if (step instanceof Throughputtest) {
                            this.hasOcmThroughput = true;
                        }
                        if (step instanceof Ftptest) {
                            this.hasOcmFtp = true;
                        }
                        if (step instanceof Webtest) {
                            this.hasOcmWeb = true;
                        }
                        if (step instanceof Videotest) {
                            this.hasOcmVideo = true;
                        }
                        if (step instanceof Mscoretest) {
                            this.hasOcmMscore = true;
                        }
                        if (step instanceof ShooterUdpTest) {
                            this.hasOcmShooterUdp = true;
                        }
                        if (step instanceof ScoringTest) {
                            this.hasOcmScoring = true;
                        }
                        if (step instanceof Voicetest) {
                            this.hasOcmVoice = true;
                        }
                        if (step instanceof Pingtest) {
                            this.hasOcmPing = true;
                        }
                    }
                }
            }
        }
        // SSM pass, run independently of OCM. For example, an OCM scenario [Webtest, Pingtest]
        // plus an SSM scenario [Coveragetest] sets only hasOcmWeb, hasOcmPing and hasSsmCoverage.
        ChainedTests chainedTests2 = configuration.getChainedTests();
        if (chainedTests2 != null) {
            Iterator it3 = chainedTests2.getSsm().getSsmChainedtestScenarios().iterator();
            while (it3.hasNext()) {
                Steps steps2 = ((SsmChainedtestScenario) it3.next()).getSteps();
                if (!(steps2 == null || steps2.getSteps() == null)) {
                    Iterator it4 = steps2.getSteps().iterator();
                    while (it4.hasNext()) {
                        Step step2 = (Step) it4.next();
                        if (step2 instanceof Throughputtest) {
                            this.hasSsmThroughput = true;
                        }
                        if (step2 instanceof Ftptest) {
                            this.hasSsmFtp = true;
                        }
                        if (step2 instanceof Webtest) {
                            this.hasSsmWeb = true;
                        }
                        if (step2 instanceof Videotest) {
                            this.hasSsmVideo = true;
                        }
                        if (step2 instanceof Mscoretest) {
                            this.hasSsmMscore = true;
                        }
                        if (step2 instanceof ScoringTest) {
                            this.hasSsmScoring = true;
                        }
                        if (step2 instanceof Voicetest) {
                            this.hasSsmVoice = true;
                        }
                        // Coverage steps are recognised only in SSM scenarios. The OCM loop has no
                        // such check.
                        if (step2 instanceof Coveragetest) {
                            this.hasSsmCoverage = true;
                        }
                        if (step2 instanceof Pingtest) {
                            this.hasSsmPing = true;
                        }
                    }
                }
            }
        }
        Coverage coverage = configuration.getCoverage();
        if (coverage != null) {
            // When a section is missing, its flag stays false. When it is present, the flag copies
            // its SLM enable setting.
            this.coverageSlmEnabled = coverage.getSlm().isEnable();
        }
        Netstat netstat = configuration.getNetstat();
        if (netstat != null) {
            this.netstatSlmEnabled = netstat.getSlm().isEnable();
        }
        Voice voice = configuration.getVoice();
        if (voice != null) {
            // Voice reads its enable setting from getSlmVoice rather than getSlm.
            this.voiceSlmEnabled = voice.getSlmVoice().isEnable();
        }
        Application application = configuration.getApplication();
        if (application != null) {
            this.applicationSlmEnabled = application.getSlm().isEnable();
        }
        ApplicationStatistics applicationStatistics = configuration.getApplicationStatistics();
        if (applicationStatistics != null) {
            // Enabled when both the SLM block and its parameters are present. No enable setting is
            // consulted.
            this.applicationStatisticsEnabled = (applicationStatistics.getSlm() == null || applicationStatistics.getSlm().getApplicationStatisticsParameters() == null) ? false : true;
        }
        Pdp pdp = configuration.getPdp();
        if (pdp != null) {
            this.pdpSlmEnabled = pdp.getSlm().isEnable();
        }
        TimeBasedMonitoring timebasedmonitoring = configuration.getTimebasedmonitoring();
        if (timebasedmonitoring != null) {
            Iterator it5 = timebasedmonitoring.getService().iterator();
            while (it5.hasNext()) {
                Service service = (Service) it5.next();
                // The comparison puts the constant first, so a service with a null name is skipped
                // without error. Unknown names are ignored, and duplicate names just set the same
                // flag again.
                if ("TBM_BEARER".equals(service.getKpiservicename())) {
                    this.tbmBearerEnabled = true;
                }
                if ("TBM_BEARER_AGG".equals(service.getKpiservicename())) {
                    this.tbmBearerAggEnabled = true;
                }
                if ("TBM_BATTERY".equals(service.getKpiservicename())) {
                    this.tbmBatteryEnabled = true;
                }
            }
        }
        // Ticket and comlink are read unconditionally, unlike the optional sections above.
        this.ticketEnabled = configuration.getTicket().isEnable();
        // An interval of zero or less disables comlink. For example, an interval of 0 gives false
        // and 60 gives true.
        this.comlinkEnabled = configuration.getComlink().getInterval() > 0;
        FieldTests fieldTests = configuration.getFieldTests();
        if (fieldTests != null) {
            // Field tests use isEnabled on the OCM part, and the flag stays false when field tests
            // are absent.
            this.fieldTestsOcmEnabled = fieldTests.getOcm().isEnabled();
        }
    }
}
