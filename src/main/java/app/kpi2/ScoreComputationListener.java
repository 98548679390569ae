/*
 * Callback contract for score updates and for KpiPostProcessingFilter changes, with a removal
 * flag.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

public interface ScoreComputationListener {

    void onStateChanged(KpiPostProcessingFilter update, boolean remove);

    void onScoreUpdate(int type, int state, MScoreRawData update);
}
