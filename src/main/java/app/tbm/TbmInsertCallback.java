/*
 * Cube-insert callback for one TbmDataKpiHandler: it logs the outcome and calls notifyResult on
 * its owner whether the insert succeeded or failed.
 */
package app.tbm;

import app.kpi2.CubeTable;

import alerting.log.LogUtils;

public final class TbmInsertCallback extends CubeTable.Callback {
    public final TbmDataKpiHandler owner;

    public TbmInsertCallback(TbmDataKpiHandler tbmDataKpiHandler) {
        this.owner = tbmDataKpiHandler;
    }

    @Override
    public final void onError(String str) {
        LogUtils.logVerbose("V3D-EQ-TBM_DAT", "Data insert failed, ".concat(str));
        TbmDataKpiHandler.notifyResult(this.owner);
    }

    @Override
    public final void onSuccess() {
        LogUtils.logVerbose("V3D-EQ-TBM_DAT", "Data has been insert in the cube");
        TbmDataKpiHandler.notifyResult(this.owner);
    }
}
