/*
 * Contract for a database cursor over records of an alert type and billing period, with a variant
 * that takes a row limit.
 */
package app.kpi2;

import android.database.Cursor;

import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

public interface CursorQueryProvider {

    Cursor queryCursor(BaseAlert eqAlertType, EQBillingPeriod eqBillingPeriod);

    Cursor queryCursorWithLimit(BaseAlert eqAlertType, EQBillingPeriod eqBillingPeriod, Integer limit);
}
