/*
 * Runs one FTP test step and records it as an EQFtpKpi. executeStep builds the KPI, starts network
 * and GPS collection, picks the TransferConfig for the current bearer, and starts a download or
 * upload task on a new thread. The task reports back through handler2. Its message 401 calls
 * execute, which stops collection and publishes the KPI. runTest cancels the running task.
 * createKpi and createSnapshotKpi end the same KPI with end id 5 or 2. ftpKpi and ftpTask are the
 * state these paths share.
 */
package net.valvolia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.rawdata.EQFtpRawData;

import alerting.log.LogUtils;
import app.error.TestErrorException;
import app.kpi2.KpiProviderHost;
import app.kpi2.KpiRecorder;
import app.kpi2.ManagerRegistry2;
import app.kpi2.TaskCallback;
import app.scenario.RouteStep;
import app.test.KpiMode;
import data.DataType2;
import network.BearerToken;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;
import transfer.TransferConfig;

import java.util.ArrayList;
import java.util.List;

public final class FtpStep extends BaseScenario implements TaskCallback {

    private static final String LOG_FTP_TAG = "PROBE-FTP-SSM";

    /**
     * Set by executeStep only once a direction is resolved; while it is null, runTest has nothing
     * to cancel and returns false.
     */
    public FtpTransfer ftpTask;
    /**
     * Built with the no-argument Handler constructor during field initialization, so it is bound
     * to the looper of the thread that constructs this step and delivers messages there.
     */
    public final FtpHandler handler2 = new FtpHandler() {};
    /**
     * Replaced by each executeStep; createKpi creates one only when it is still null.
     */
    public EQFtpKpi ftpKpi;

    public FtpStep(Context context, RouteStep event, AnonymousFilter2 filter, KpiTerminationHelper helper, ManagerRegistry2 appContext, KpiProviderHost kpiManager, List listEventStep, Looper scenarioLooper) {
        super(context, event, helper, appContext, kpiManager, filter, listEventStep, scenarioLooper);
    }



    // Creates a FTP KPI
    public final EQFtpKpi createKpi(RouteStep event, KpiMode mode, long triggersHash, int scenarioVersion, String errorMsg, int endId) {
        // Reusing the existing KPI lets a cancel or failure end the same record executeStep
        // started; start parts are added only when a new one is created here.
        if (ftpKpi == null) {
            ftpKpi = new EQFtpKpi(mode);
            KpiRecorder.getInstance().addFullParts(ftpKpi, System.currentTimeMillis(), triggersHash, scenarioVersion, kpiManager);
        }
        // With no config for this technology, server, timeout and size stay unset, but direction,
        // end id and termination code are still written.
        BearerToken technologyBearer = ftpKpi.getRadioInfoStart().getTechnology().getNorm();
        TransferConfig transferConfig = event.transferConfigs.get(technologyBearer);
        if (transferConfig != null) {
            ftpKpi.getFtpKpiPart().setServer(transferConfig.server);
            ftpKpi.getFtpKpiPart().setTimeout(transferConfig.timeout);
            ftpKpi.getFtpKpiPart().setSize(transferConfig.size);
        }

        // Direction here comes from the route step, while executeStep takes it from the
        // TransferConfig.
        ftpKpi.getFtpKpiPart().setDirection(event.direction.ordinal());
        ftpKpi.getFtpKpiPart().setEndId(endId);
        ftpKpi.getFtpKpiPart().setTerminaisonCode(errorMsg);
        KpiRecorder.getInstance().addEndParts(ftpKpi, kpiManager);
        return ftpKpi;
    }

    // Finish the FTP test
    @Override
    public final void execute() {
        LogUtils.logDebug(LOG_FTP_TAG, "finish");
        // Undoes what executeStep started: the IP address part is filled, network info collection
        // stops, and end parts are added before the KPI is published with the route step's GPS
        // flag.
        kpiManager.fillKpi(ftpKpi.getIpAddressKpiPart());
        kpiManager.stopCollecting(ftpKpi.getNetworkInfos());
        KpiRecorder.getInstance().addEndParts(ftpKpi, kpiManager);
        publishKpiWithTimestamp(ftpKpi, ((RouteStep) eventConfig).gpsConfiguration.isActive(), System.currentTimeMillis());
    }

    @Override
    public final EQKpiBase createKpi(KpiMode mode, long triggersHash, int scenarioVersion, String errorMsg) {
        LogUtils.logDebug(LOG_FTP_TAG, "Step canceled for reason : " + errorMsg);
        // End id 5 marks a canceled step; createSnapshotKpi uses 2 for a failed one.
        return createKpi((RouteStep) eventConfig, mode, triggersHash, scenarioVersion, errorMsg, 5);
    }

    // Stop the current FTP runnable in progress
    @Override
    public final boolean runTest(String errorMsg) {
        LogUtils.logDebug(LOG_FTP_TAG, "stop for reason : " + errorMsg);
        // GPS and activity collection is stopped only when a KPI exists and GPS is active in the
        // route step, whatever the mode was.
        if (ftpKpi != null && ((RouteStep) eventConfig).gpsConfiguration.isActive()) {
            kpiManager.stopCollecting(ftpKpi.getGpsInfos());
            kpiManager.stopCollecting(ftpKpi.getActivity());
        }
        // The task gets the reason string; true tells the caller a transfer was actually told to
        // stop.
        if (ftpTask != null) {
            ftpTask.cancel(errorMsg);
            return true;
        }
        return false;
    }

    @Override
    public final EQKpiBase createSnapshotKpi(KpiMode mode, long triggersHash, int scenarioVersion, String errorMsg) {
        LogUtils.logDebug(LOG_FTP_TAG, "Step failed for reason : " + errorMsg);
        return createKpi((RouteStep) eventConfig, mode, triggersHash, scenarioVersion, errorMsg, 2);
    }

    // Execute the FTP test
    @Override
    public final void executeStep(KpiMode mode, long triggersHash, int scenarioVersion) {
        LogUtils.logVerbose(LOG_FTP_TAG, "Start FTP Step");

        // Called before any KPI exists, so anything it triggers cannot read ftpKpi from this run.
        onScenarioStepReady2();


        // Always a new KPI, so a later createKpi call ends this one instead of creating another.
        ftpKpi = new EQFtpKpi(mode);
        KpiRecorder.getInstance().addFullParts(ftpKpi, System.currentTimeMillis(), triggersHash, scenarioVersion, kpiManager);

        RouteStep scenarioConfig = (RouteStep) eventConfig;
        BearerToken technologyBearer = ftpKpi.getTechnologyStart().getTechnologyBearer().getNorm();
        // The normalized start technology selects the TransferConfig; a null result means the
        // route step has no config for the current network and goes to the else branch.
        TransferConfig transferConfig = scenarioConfig.transferConfigs.get(technologyBearer);

        kpiManager.startCollecting(ftpKpi.getNetworkInfos());
        dataProvider.applyGpsStatus(ftpKpi);

        // In SSM mode GPS and activity are attached through attachActivityAndGps; other modes
        // start collection directly.
        if (scenarioConfig.gpsConfiguration.isActive()) {
            if (mode == KpiMode.SSM) {
                this.attachActivityAndGps(ftpKpi);
            } else {
                kpiManager.startCollecting(ftpKpi.getGpsInfos());
                kpiManager.startCollecting(ftpKpi.getActivity());
            }
        }

        if (transferConfig != null) {
            EQDirection direction = transferConfig.direction;
            EQFtpRawData ftpRawData = new EQFtpRawData();
            ftpRawData.setTechno(ftpKpi.getTechnologyStart().getTechnologyBearer().getNorm());
            // Posts an initial progress message: what 400 with arg1 0 and arg2 100, which
            // FtpHandler turns into onRawDataReady(0, 100, data) later on the handler's looper.
            handler2.sendMessage(handler2.obtainMessage(400, 0, 100, ftpRawData));

            ftpKpi.getFtpKpiPart().setServer(transferConfig.server);
            ftpKpi.getFtpKpiPart().setTimeout(transferConfig.timeout);
            ftpKpi.getFtpKpiPart().setSize(transferConfig.size);
            ftpKpi.getFtpKpiPart().setPercentile(new EQPercentile());
            ftpKpi.getFtpKpiPart().setDirection(direction.ordinal());

            try {
                // INCOMING builds a download task and OUTGOING an upload task; any other direction
                // throws TestErrorException 4000, caught below, so no thread starts.
                if (direction == EQDirection.INCOMING) {
                    FtpDownloadTask task = new FtpDownloadTask(handler2, ftpKpi, transferConfig);
                    LogUtils.logDebug(LOG_FTP_TAG, "Will start a FTP Upload Task");
                    ftpTask = task;
                } else if (direction == EQDirection.OUTGOING) {
                    FtpUploadTask task = new FtpUploadTask(handler2, ftpKpi, transferConfig);
                    LogUtils.logDebug(LOG_FTP_TAG, "Will start a FTP Upload Task");
                    ftpTask = task;
                } else {
                    LogUtils.logWarning(LOG_FTP_TAG, "Failed to get Direction for the Ftp test");
                    throw new TestErrorException(4000, "Failed to get Direction for the Ftp test");
                }
                // The latency flag is copied to the task only in OCM mode; otherwise it keeps
                // whatever the task holds.
                if (mode == KpiMode.OCM) {
                    ftpTask.latencyTest = scenarioConfig.latencyTest;
                    LogUtils.logDebug("PROBE-SCENARIO", "Run latency test on FTP :" + ftpTask.latencyTest);
                }
                (new Thread(ftpTask, "THREAD_FTPStepExecutor_StartTask_" + System.currentTimeMillis())).start();
            } catch (TestErrorException e) {
                LogUtils.logDebug(LOG_FTP_TAG, "" + e);
                // createKpi reuses the KPI built above and ends it with id 5 and "Config
                // Exception" before it is published without GPS.
                publishKpiWithTimestamp(createKpi(KpiMode.SSM, System.currentTimeMillis(), scenarioVersion, "Config Exception"), false, System.currentTimeMillis());
            }
        } else {
            // No transfer is started; the KPI is ended at once with end id 5 and published without
            // GPS.
            LogUtils.logWarning(LOG_FTP_TAG, "Failed to get the step for the Ftp test");
            ftpKpi.getFtpKpiPart().setEndId(5);
            ftpKpi.getFtpKpiPart().setTerminaisonCode("No step for current network");
            KpiRecorder.getInstance().addEndParts(ftpKpi, kpiManager);
            publishKpiWithTimestamp(createKpi(mode, System.currentTimeMillis(), scenarioVersion, "Failed to get the step for the Ftp test"), false, System.currentTimeMillis());
        }

    }

    @Override
    public final ArrayList getStepList() {
        // A new list each call, holding the single entry DataType2.DATA.
        ArrayList stepList = new ArrayList();

        stepList.add(DataType2.DATA);

        return stepList;
    }



    /**
     * Inner so handleMessage can call this step's execute and onRawDataReady; abstract, so
     * handler2 is created as an anonymous subclass.
     */
    public abstract class FtpHandler extends Handler {

        public final void postData(EQFtpRawData data) {
            // Sent as what 100, which handleMessage reports with the fixed values 0 and 200.
            sendMessage(obtainMessage(100, data));
        }

        @Override
        public final void handleMessage(Message msg) {

            // Any code other than 100, 400 and 401 is ignored.
            switch (msg.what) {

                // transfer started
                case 100:
                    LogUtils.logDebug(LOG_FTP_TAG, "Transfert started");
                    EQFtpRawData ftpRawData = (EQFtpRawData) msg.obj;
                    onRawDataReady(0, 200, ftpRawData);
                    break;

                // transfer progress
                case 400:
                    LogUtils.logVerbose(LOG_FTP_TAG, "Ftp Task Progress");
                    // For 400, arg1 and arg2 go to onRawDataReady unchanged.
                    int technologie = msg.arg1;
                    EQFtpRawData ftpTrafficData = (EQFtpRawData) msg.obj;
                    onRawDataReady(technologie, msg.arg2, ftpTrafficData);
                    break;

                // transfer finished
                case 401:
                    // Code 401 ends the step on the handler's looper thread.
                    execute();
                    break;

            }
        }

    }
}
