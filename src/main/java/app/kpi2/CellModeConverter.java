/*
 * Copies a list of VolumeBucket records, replacing only the cell-mode field of each copy with a
 * value fixed at construction; the input list is left untouched and the result keeps its order and
 * size.
 */
package app.kpi2;

import java.util.ArrayList;

public final class CellModeConverter implements ListTransformer {
    /* Constants */
    private static final int CELL_MODE_BIT = 1 << 1;
    private static final int CELL_MODE_FALSE = 1;
    /* Object data */
    public final boolean mCellMode;

    public CellModeConverter(boolean isCellMode) {
        mCellMode = isCellMode;
    }

    @Override
    public final ArrayList transform(ArrayList list) {
        ArrayList tmpVolumesList = new ArrayList(list.size());
        int tmpSize = list.size();

        VolumeBucket tmpVolume;
        for (int i = 0; i < tmpSize; i++) {
            // Each element must be a VolumeBucket or the cast throws ClassCastException; an empty
            // input yields an empty list.
            tmpVolume = (VolumeBucket) list.get(i);
            tmpVolumesList.add(new VolumeBucket(tmpVolume.volumeId, tmpVolume.packageName, tmpVolume.appVersion, tmpVolume.appName,
                tmpVolume.state, mCellMode ? CELL_MODE_BIT : CELL_MODE_FALSE, tmpVolume.generation, tmpVolume.beginTimeStamp,
                tmpVolume.endTimeStamp, tmpVolume.downloadedBytes, tmpVolume.uploadedBytes, tmpVolume.dataActivity,
                tmpVolume.subscriberIdFlag, tmpVolume.subscriberId, tmpVolume.subscriptionId));
        }
        return tmpVolumesList;
    }
}
