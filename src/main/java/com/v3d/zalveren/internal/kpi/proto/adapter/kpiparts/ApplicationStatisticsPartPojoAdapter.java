package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.ApplicationStatistics;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts the application statistics KPI part to and from its ApplicationStatistics message; the
 * percentile arrays travel as repeated values (an empty list reads back as no array).
 */
public class ApplicationStatisticsPartPojoAdapter implements KpiPartProtoAdapter<EQApplicationStatisticsKpiPart, ApplicationStatistics> {

    @Override
    public EQApplicationStatisticsKpiPart generateKpiFromProtocolBuffer(ApplicationStatistics message) {
        // A null message still yields a fresh part.
        EQApplicationStatisticsKpiPart part = new EQApplicationStatisticsKpiPart();
        if (message != null) {
            part.setApplicationName(ProtocolBufferWrapper.getValue(message.application_name));
            part.setApplicationVersion(ProtocolBufferWrapper.getValue(message.application_version));
            part.setPackageName(ProtocolBufferWrapper.getValue(message.package_name));
            part.setFreeFieldInfo(ProtocolBufferWrapper.getValue(message.free_field_info));
            part.setDownloadVolume(ProtocolBufferWrapper.getValue(message.download_volume));
            part.setUploadVolume(ProtocolBufferWrapper.getValue(message.upload_volume));
            part.setDuration(ProtocolBufferWrapper.getValue(message.duration));
            part.setTotalVolume(ProtocolBufferWrapper.getValue(message.total_volume));
            part.setVolumeDownloadBackground(ProtocolBufferWrapper.getValue(message.volume_download_background));
            part.setVolumeDownloadForeground(ProtocolBufferWrapper.getValue(message.volume_download_foreground));
            part.setVolumeUploadBackground(ProtocolBufferWrapper.getValue(message.volume_upload_background));
            part.setVolumeUploadForeground(ProtocolBufferWrapper.getValue(message.volume_upload_foreground));
            part.setLaunches(ProtocolBufferWrapper.getValue(message.launches));
            part.setTotalUseDuration(ProtocolBufferWrapper.getValue(message.total_use_duration));
            part.setMaximumThroughputUpload(ProtocolBufferWrapper.getValue(message.maximum_throughput_upload));
            part.setMaximumThroughputDownload(ProtocolBufferWrapper.getValue(message.maximum_throughput_download));
            part.setActivityTimeDownload(ProtocolBufferWrapper.getValue(message.activity_time_download));
            part.setActivityTimeUpload(ProtocolBufferWrapper.getValue(message.activity_time_upload));
            part.setAverageThroughputDownload(ProtocolBufferWrapper.getValue(message.average_throughput_download));
            part.setAverageThroughputUpload(ProtocolBufferWrapper.getValue(message.average_throughput_upload));
            part.setVolumeUploadScreenOn(ProtocolBufferWrapper.getValue(message.volume_upload_screen_on));
            part.setVolumeDownloadScreenOn(ProtocolBufferWrapper.getValue(message.volume_download_screen_on));
            part.setUsagePercentiles(toArray(message.usage_percentiles));
            part.setThroughputPercentilesDownload(toArray(message.throughput_percentiles_download));
            part.setThroughputPercentilesUpload(toArray(message.throughput_percentiles_upload));
        }
        return part;
    }

    @Override
    public ApplicationStatistics generateProtocolBufferFromKpi(EQApplicationStatisticsKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        ApplicationStatistics.Builder builder = new ApplicationStatistics.Builder();
        builder.application_name(ProtocolBufferWrapper.getValue(part.getApplicationName()));
        builder.application_version(ProtocolBufferWrapper.getValue(part.getApplicationVersion()));
        builder.package_name(ProtocolBufferWrapper.getValue(part.getPackageName()));
        builder.free_field_info(ProtocolBufferWrapper.getValue(part.getFreeFieldInfo()));
        builder.download_volume(ProtocolBufferWrapper.getValue(part.getDownloadVolume()));
        builder.upload_volume(ProtocolBufferWrapper.getValue(part.getUploadVolume()));
        builder.duration(ProtocolBufferWrapper.getValue(part.getDuration()));
        builder.total_volume(ProtocolBufferWrapper.getValue(part.getTotalVolume()));
        builder.volume_download_background(ProtocolBufferWrapper.getValue(part.getVolumeDownloadBackground()));
        builder.volume_download_foreground(ProtocolBufferWrapper.getValue(part.getVolumeDownloadForeground()));
        builder.volume_upload_background(ProtocolBufferWrapper.getValue(part.getVolumeUploadBackground()));
        builder.volume_upload_foreground(ProtocolBufferWrapper.getValue(part.getVolumeUploadForeground()));
        builder.launches(ProtocolBufferWrapper.getValue(part.getLaunches()));
        builder.total_use_duration(ProtocolBufferWrapper.getValue(part.getTotalUseDuration()));
        builder.maximum_throughput_upload(ProtocolBufferWrapper.getValue(part.getMaximumThroughputUpload()));
        builder.maximum_throughput_download(ProtocolBufferWrapper.getValue(part.getMaximumThroughputDownload()));
        builder.activity_time_download(ProtocolBufferWrapper.getValue(part.getActivityTimeDownload()));
        builder.activity_time_upload(ProtocolBufferWrapper.getValue(part.getActivityTimeUpload()));
        builder.average_throughput_download(ProtocolBufferWrapper.getValue(part.getAverageThroughputDownload()));
        builder.average_throughput_upload(ProtocolBufferWrapper.getValue(part.getAverageThroughputUpload()));
        builder.volume_upload_screen_on(ProtocolBufferWrapper.getValue(part.getVolumeUploadScreenOn()));
        builder.volume_download_screen_on(ProtocolBufferWrapper.getValue(part.getVolumeDownloadScreenOn()));
        builder.usage_percentiles(toList(part.getUsagePercentiles()));
        builder.throughput_percentiles_download(toList(part.getThroughputPercentilesDownload()));
        builder.throughput_percentiles_upload(toList(part.getThroughputPercentilesUpload()));
        return builder.build();
    }
    /** The percentiles as a list, empty when the part holds none. */
    private static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }

    /** The percentiles as an array, null when the message holds none. */
    private static int[] toArray(List<Integer> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
