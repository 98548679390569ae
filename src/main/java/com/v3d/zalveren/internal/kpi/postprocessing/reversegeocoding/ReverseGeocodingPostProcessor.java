/*
 * Reverse-geocodes the GPS part of a post-processing tracker's KPI and writes the result back into
 * that tracker. getCallable reads the tracker's gps message, converts it to an EQGpsKpiPart and
 * builds a Geocoder-backed GeocodingProcessor. The returned GeocodingCallableTask resolves the
 * address on whatever thread runs it and hands the resolved part, converted back to protobuf, to
 * the inherited update. internalUpdate builds the replacement tracker and swaps in the new gps
 * message only when it carries both latitude and longitude.
 */
package com.v3d.zalveren.internal.kpi.postprocessing.reversegeocoding;

import android.content.Context;
import android.location.Geocoder;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessor;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorResult;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;

import alerting.log.LogUtils;

import fr.v3d.model.proto.Gps;

import java.util.Locale;
import java.util.concurrent.Callable;

import tracker.FollowUpData;

import app.kpi2.GeocodingProcessor;

public class ReverseGeocodingPostProcessor extends KpiPostProcessor<ReverseGeocodingPostProcessorConfiguration, Gps> {


    /**
     * Runs one reverse-geocoding pass over the GPS part captured when getCallable built it, so
     * later changes to the tracker's gps are not seen by this task.
     */
    public class GeocodingCallableTask implements Callable<KpiPostProcessorResult> {

        private static final String TAG = "V3D-KPI-POSTPROCESSING";
        private static final int MAX_ADDRESSES = 1;
        private final GeocodingProcessor mReverseGeocoder;
        private final EQGpsKpiPart mGpsKpiPart;

        public GeocodingCallableTask(GeocodingProcessor reverseGeocoder, EQGpsKpiPart gpsKpiPart) {
            mReverseGeocoder = reverseGeocoder;
            mGpsKpiPart = gpsKpiPart;
        }

        @Override
        public KpiPostProcessorResult call() throws Exception {
            // Renames the worker thread so its log lines can be told apart; the thread id keeps
            // the name distinct for each thread.
            Thread.currentThread().setName("reversegeocoding_post_processor_thread_" + Thread.currentThread().getId());
            LogUtils.logVerbose(TAG, "ReverseGeocoding post process task will execute, try to reverse geocode Gps info : " + mGpsKpiPart);

            // Starts from an empty part, so update is still called and a result is still returned
            // when there is no GPS input.
            EQGpsKpiPart resolvedKpi = new EQGpsKpiPart();
            if (mGpsKpiPart != null) {
                resolvedKpi = mReverseGeocoder.resolveAddress(mGpsKpiPart);
            }

            //  Update  the result :
            update(new GpsPojoAdapter().generateProtocolBufferFromKpi(resolvedKpi));
            LogUtils.logVerbose(TAG, "Updated kpi : " + ReverseGeocodingPostProcessor.this.mKpiPostProcessingTrackerFile.getPostProcessingTracker().kpi);
            // Reports this tracker file, this processor and its configuration back to whoever runs
            // the task.
            return new KpiPostProcessorResult(mKpiPostProcessingTrackerFile, ReverseGeocodingPostProcessor.this, mConfiguration);
        }
    }

    private String TAG = "V3D-KPI-POSTPROCESSING";
    private final Context mContext;

    public ReverseGeocodingPostProcessor(Context context, KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, ReverseGeocodingPostProcessorConfiguration reverseGeocodingPostProcessorConfiguration, KpiPostProcessorCallback kpiPostProcessorCallback) {
        super(kpiPostProcessingTrackerFile, reverseGeocodingPostProcessorConfiguration, kpiPostProcessorCallback);
        mContext = context;
    }

    @Override
    public Callable<KpiPostProcessorResult> getCallable() {

        // The tracker is read once, when the callable is built, not when it later runs.
        final FollowUpData postProcessingTracker = mKpiPostProcessingTrackerFile
                .getPostProcessingTracker();

        EQGpsKpiPart gpsKpiPart = new GpsPojoAdapter().generateKpiFromProtocolBuffer(postProcessingTracker.kpi.gps);

        // The Geocoder takes the device locale current at this call, which sets the language of
        // the resolved addresses.
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        GeocodingProcessor geocodingProcessor = new GeocodingProcessor(geocoder);

        return new GeocodingCallableTask(geocodingProcessor, gpsKpiPart);
    }

    /**
     * Starts from an unchanged copy of the tracker. Only when the incoming gps has both
     * coordinates is its kpi rebuilt with that gps replacing the old one, with the other kpi and
     * tracker fields carried over. For example, a gps with a latitude but a null longitude returns
     * the tracker as it was.
     */
    @Override
    public FollowUpData internalUpdate(Gps gps) {
        LogUtils.logVerbose(TAG, "updateInternal() with Gps infos : " + gps);
        final FollowUpData postProcessingTracker = mKpiPostProcessingTrackerFile.getPostProcessingTracker();

        FollowUpData resultProtocolBuffer = postProcessingTracker.newBuilder().build();

        if (isNotEmpty(gps)) {
            FollowUpData.Builder builder = postProcessingTracker.newBuilder();
            builder.kpi = postProcessingTracker.kpi.newBuilder()
                    .gps(gps)
                    .build();
            resultProtocolBuffer = builder.build();
        }
        LogUtils.logVerbose(TAG, "Will return post processing tracker :" + resultProtocolBuffer);

        return resultProtocolBuffer;
    }

    /**
     * Only latitude and longitude are checked; any other gps field may be null.
     */
    private boolean isNotEmpty(Gps gps) {

        return gps.gps_lat != null && gps.gps_lon != null;

    }

}
