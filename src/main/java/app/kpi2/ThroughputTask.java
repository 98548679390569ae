package app.kpi2;

import com.v3d.zalveren.internal.kpi.rawdata.EQHttpRawData;

import network.BearerToken;

/**
 * Throughput task.
 */
public final class ThroughputTask implements Runnable
{
    /** Owner task. */
    public final HttpKpiHandler owner;
    
    /** Request ID. */
    public final int requestId;
    
    /** Response code. */
    public final int responseCode;
    
    /** Raw data. */
    public final EQHttpRawData data;
    
    /**
     * Creates an instance.
     * @param owner Owner task.
     * @param requestId Request ID.
     * @param responseCode Response code.
     * @param data Raw data.
     */
    public ThroughputTask(HttpKpiHandler owner, int requestId, int responseCode, EQHttpRawData data) {
        this.owner = owner;
        this.requestId = requestId;
        this.responseCode = responseCode;
        this.data = data;
    }

    @Override
    public final void run() {
        // Any owner that is not an HttpScenario.CallbackHandler throws ClassCastException.
        HttpScenario runner = ((HttpScenario.CallbackHandler)owner).outer;
        // A 200 response reports a new raw data object that carries only the technology. Any other
        // code passes the received data through.
        runner.onRawDataReady(requestId, responseCode, (responseCode == 200) ? createFakeSocket200(runner) : data);
    }
    
    /**
     * Creates a fake throughput for 200.
     * @param runner Runner owning the current kpi.
     * @return Fake throughput socket.
     */
    private EQHttpRawData createFakeSocket200(HttpScenario runner) {
        EQHttpRawData output = new EQHttpRawData();
        
        // change the value of technology
        BearerToken tech = runner.currentHttpKpi.getTechnologyStart().getTechnologyBearer().getNorm();
        // An UNKNOWN or GSM bearer is reported as 4G. Other bearers are kept.
        if ((tech == BearerToken.UNKNOWN) || (tech == BearerToken.NORM_GSM)) {
            tech = BearerToken.NORM_4G;
        }
        output.setTechno(tech);
        return output;
    }
}
