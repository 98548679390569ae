package app.tbm.rat;

import alerting.log.LogUtils;

import app.kpi2.CubeTable;

/**
 * Success and error both end in TbmRatDataHandler.onInsertFinished, so the owner always sees
 * completion. Only the log line differs.
 */
public final class InsertCallback extends CubeTable.Callback {
   public final TbmRatDataHandler owner;


   public InsertCallback(TbmRatDataHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void onSuccess() {
      LogUtils.logVerbose("ACME-TBM_RAT", "Data has been insert in the cube");
      TbmRatDataHandler.onInsertFinished(this.owner);
   }

   @Override
   public final void onError(String message) {
      LogUtils.logVerbose("ACME-TBM_RAT", "Data insert failed, ".concat(message));
      TbmRatDataHandler.onInsertFinished(this.owner);
   }
}
