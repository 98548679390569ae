/*
 * Converts the cursor's current row into an ApplicationStatisticsCubeModel, reading every column
 * by name. The caller must position the cursor on a row and set statsProvider first, since
 * readRecord uses it to map the bearer index to a Generation.
 */
package app.kpi2;

import android.database.Cursor;

import network.Generation;
import validation.range.NonNegativeEnumValidator;

public final class UsageRecordReader {
    public UsageRecordReader(){
    }
    
    /**
     * Must be assigned before readRecord; it is dereferenced without a check.
     */
    public NonNegativeEnumValidator statsProvider;

    public final ApplicationStatisticsCubeModel readRecord(Cursor cursor, Integer slot) {

        // Every named column must exist in the cursor, because getColumnIndex yields -1 for a
        // missing name.
        int subID = cursor.getInt(cursor.getColumnIndex("SUBSCRIPTION_ID"));
        // The AGGREGATE_BEARER integer is turned into a Generation by statsProvider.fromIndex.
        Generation type = statsProvider.fromIndex(cursor.getInt(cursor.getColumnIndex("AGGREGATE_BEARER")));

        int hitType = -1;

        // Parsing-method codes 1 to 4 are kept as they are; any other value, e.g. 0 or 5, leaves
        // hitType at -1.
        switch (cursor.getInt(cursor.getColumnIndex("PARSING_METHOD"))) {
            case 1:
                hitType = 1;
                break;

            case 2:
                hitType = 2;
                break;

            case 3:
                hitType = 3;
                break;

            case 4:
                hitType = 4;
                break;

            default:
                break;
        }

        String packageName = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
        String appname = cursor.getString(cursor.getColumnIndex("APP_NAME"));
        String applicationVersion = cursor.getString(cursor.getColumnIndex("PACKAGE_VERSION"));

        int roamingType = -1;
        // Roaming codes 1 and 2 are kept; any other value, e.g. 0, leaves roamingType at -1.
        switch (cursor.getInt(cursor.getColumnIndex("ROAMING"))) {
            case 1:
                roamingType = 1;
                break;

            case 2:
                roamingType = 2;
                break;

            default:
                break;
        }

        // endTime is DATE plus MEASURE_TIME, in the table's own unit; e.g. DATE 1000 and
        // MEASURE_TIME 250 give start 1000 and end 1250.
        final long startTime = cursor.getLong(cursor.getColumnIndex("DATE")),
                endTime = cursor.getLong(cursor.getColumnIndex("DATE")) +
                        cursor.getLong(cursor.getColumnIndex("MEASURE_TIME"));
        String subID2 = cursor.getString(cursor.getColumnIndex("SUBSCRIBER_ID"));
        long DBG = cursor.getLong(cursor.getColumnIndex("DOWNLOADED_BACKGROUND_VOLUME"));
        long UBG = cursor.getLong(cursor.getColumnIndex("UPLOADED_BACKGROUND_VOLUME"));
        long DFG = cursor.getLong(cursor.getColumnIndex("DOWNLOADED_FOREGROUND_VOLUME"));
        long UFG = cursor.getLong(cursor.getColumnIndex("UPLOADED_FOREGROUND_VOLUME"));
        int duration = cursor.getInt(cursor.getColumnIndex("DURATION"));

        int nbStartup = cursor.getInt(cursor.getColumnIndex("LAUNCHES"));

        int[] percentileUsage;
        percentileUsage = new int[6];

        // Six usage percentile columns are read, PERCENTILE_USAGE_0 through PERCENTILE_USAGE_5,
        // into matching array slots.
        for (int i = 0; i < 6; i++) {
            percentileUsage[i] = cursor.getInt(cursor.getColumnIndex("PERCENTILE_USAGE_" + i));
        }

        int activityD = cursor.getInt(cursor.getColumnIndex("DOWNLOAD_DATA_ACTIVITY_TIME"));
        int activityU = cursor.getInt(cursor.getColumnIndex("UPLOAD_DATA_ACTIVITY_TIME"));

        long downloadVolume = cursor.getLong(cursor.getColumnIndex("VOLUME_DOWNLOADED"));
        long uploadVolume = cursor.getLong(cursor.getColumnIndex("VOLUME_UPLOADED"));

        long screenOnDownloadVolum = cursor.getLong(cursor.getColumnIndex("SCREEN_ON_DOWNLOADED_VOLUME"));
        long screenOnUploadVolume = cursor.getLong(cursor.getColumnIndex("SCREEN_ON_UPLOADED_VOLUME"));
        double maxDT = cursor.getDouble(cursor.getColumnIndex("MAXIMUM_DOWNLOAD_THROUGHPUT"));
        double maxUT = cursor.getDouble(cursor.getColumnIndex("MAXIMUM_UPLOAD_THROUGHPUT"));

        int[] percentileD;
        percentileD = new int[10];

        // Ten download percentile columns with suffixes 0 to 9; the upload loop below reads its
        // ten columns the same way.
        for (int i = 0; i < 10; i++) {
            percentileD[i] = cursor.getInt(cursor.getColumnIndex("PERCENTILE_DOWNLOAD_" + i));
        }

        int[] percentileU;
        percentileU = new int[10];

        for (int i = 0; i < 10; i++) {
            percentileU[i] = cursor.getInt(cursor.getColumnIndex("PERCENTILE_UPLOAD_" + i));
        }
        // Argument order must match the model constructor: the subscriber ID string comes before
        // the numeric subscription ID, and the Generation follows the roaming type.
        return new ApplicationStatisticsCubeModel(hitType, packageName, appname, applicationVersion, roamingType, type, startTime, endTime, subID2, subID, DBG, UBG, DFG, UFG, duration, nbStartup, percentileUsage, activityD, activityU, downloadVolume, uploadVolume, screenOnDownloadVolum, screenOnUploadVolume, maxDT, maxUT, percentileD, percentileU);
    }
}
