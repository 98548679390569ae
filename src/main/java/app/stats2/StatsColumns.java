/*
 * Shared single instances of the session statistics columns. Each column is built from its id
 * string, a formatter from ConstantPool and the value used when its query yields nothing.
 */
package app.stats2;

import app.kpi2.ConstantPool;

public abstract class StatsColumns {
    /**
     * The four volume columns share one formatter and default to 0. The foreground columns take
     * events with direction 2, and the background columns take the rest.
     */
    public static final UploadedForegroundVolume UPLOADED_FOREGROUND_VOLUME = new UploadedForegroundVolume("UPLOADED_FOREGROUND_VOLUME", ConstantPool.timeZoneHolder, 0L);
    public static final DownloadedForegroundVolume DOWNLOADED_FOREGROUND_VOLUME = new DownloadedForegroundVolume("DOWNLOADED_FOREGROUND_VOLUME", ConstantPool.timeZoneHolder, 0L);

    public static final UploadedBackgroundVolume UPLOADED_BACKGROUND_VOLUME = new UploadedBackgroundVolume("UPLOADED_BACKGROUND_VOLUME", ConstantPool.timeZoneHolder, 0L);
    public static final DownloadedBackgroundVolume DOWNLOADED_BACKGROUND_VOLUME = new DownloadedBackgroundVolume("DOWNLOADED_BACKGROUND_VOLUME", ConstantPool.timeZoneHolder, 0L);

    public static final MeasureTime MEASURE_TIME = new MeasureTime("MEASURE_TIME", ConstantPool.longFormatter, 0L);
    /**
     * The empty value -1 lines up with ParsingMethod's skip of events whose code is -1.
     */
    public static final ParsingMethod PARSING_METHOD = new ParsingMethod("PARSING_METHOD", ConstantPool.longFormatter, -1L);
}
