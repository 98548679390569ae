package cube;

import com.v3d.zalveren.external.manager.result.data.common.EQLocation;
import com.v3d.zalveren.external.manager.result.data.common.EQRadio;
import com.v3d.zalveren.external.manager.result.data.common.EQSim;

import java.util.Date;

import app.kpi2.SessionMarker;
import app.test.TestType;
import network.Generation;

/**
 * A KPI as the cube's dimensions and metrics read it: when and how long, where, on which SIM and
 * radio, and the technology it ended on. Every cube input is a SessionMarker (the cubes' event type).
 */
public interface CubeInput extends SessionMarker {

    Date getDate();

    long getDuration();

    EQLocation getLocation();

    EQSim getSim();

    EQRadio getRadioEnd();

    Generation getAggregatedTechnologyEnd();

    TestType getService();
}
