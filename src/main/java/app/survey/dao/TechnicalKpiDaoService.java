/*
 * Static access point to ORMLite DAOs in the technical database that the AppDatabases singleton
 * holds. It deletes survey rows and looks them up by survey info id. Lookup or query failures are
 * logged and then passed on to the caller. The manager lifecycle hooks it inherits do nothing
 * here.
 */
package app.survey.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

import app.kpi2.AppDatabases;
import app.kpi2.BaseManager;
import app.kpi2.Conflictable;
import app.kpi2.MarkerInterface;

import event.model.EventType2;

import alerting.log.LogUtils;

import api.DaoProvider;

public final class TechnicalKpiDaoService extends BaseManager implements DaoProvider {
    public TechnicalKpiDaoService(Context context, Conflictable conflictable) {
        super(context, conflictable);
    }

    /**
     * Builds a DAO for the given class on each call. Any throwable, checked ones included, passes
     * through sneakyThrow, so callers get it without this method declaring it.
     */
    public static Dao getTechnicalDao(Class cls) {
        try {
            LogUtils.logWarning("V3D-EQ-DB", "getTechnicalDao for kpiType : " + cls);
            return AppDatabases.getInstance().settings.technicalsDb.getDao(cls);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The DAO is chosen by the object's runtime class. The verbose log records the value that
     * delete returns.
     */
    public static void deleteTechnical(EQSurveyORM eQSurveyORM) throws Exception {
        LogUtils.logInfo("V3D-EQ-DB", "deleteTechnicalFromDataBase: " + eQSurveyORM);
        Dao technicalDao = getTechnicalDao(eQSurveyORM.getClass());
        try {
            LogUtils.logVerbose("V3D-EQ-DB", "" + technicalDao.delete(eQSurveyORM));
        }
        catch (Exception e) {
            LogUtils.logWarning("V3D-EQ-DB", e.toString());
            throw e;
        }
    }

    /**
     * Returns the first EQSurveyORM row whose survey_info_id column equals num, cast to
     * MarkerInterface. ORMLite's queryForFirst gives null when no row matches.
     */
    public static MarkerInterface getTechnicalForId(Integer num) throws Exception {
        LogUtils.logInfo("V3D-EQ-DB", "getSingleTechnicalForId : " + num);
        Dao technicalDao = getTechnicalDao(EQSurveyORM.class);
        try {
            return (MarkerInterface) technicalDao.queryBuilder().where().eq("survey_info_id", num).queryForFirst();
        }
        catch (Exception e) {
            LogUtils.logWarning("V3D-EQ-DB", "Failed to get Technical persisted Kpi for type : " + ((Object) EQSurveyORM.class.getClass()) + " forreason : " + e);
            throw e;
        }
    }

    /**
     * No configuration step is needed: the useful members are static DAO helpers.
     */
    @Override
    public final void doConfigure(EventType2 eventType) {
    }

    @Override
    public final void doStart() {
    }

    @Override
    public final String getName() {
        return "DAO";
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
