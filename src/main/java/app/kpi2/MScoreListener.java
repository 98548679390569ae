package app.kpi2;

import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

/**
 * Receives the progress of an MScore transfer (RawDataTask): a sample with its progress and size,
 * and the end of the transfer (volume or time limit reached).
 */
public interface MScoreListener {
    void onScore(int progress, int size, MScoreRawData rawData);

    void onScoreError();
}
