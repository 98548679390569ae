/*
 * Static helpers around the kernel and a few conversions: the app's version code, a future
 * timestamp for a weekday and time of day, a map-tile quadkey for a coordinate, and lookups of
 * named managers. Manager lookups and init reach the kernel through getKernel, which asks
 * KernelRepository for the FULL kernel on every call. init holds the class-wide lock, so
 * concurrent initializations run one after another.
 */
package app.kpi2;

import android.app.Notification;
import android.content.Context;
import android.location.Location;

import app.agreement.AgreementManager;
import app.alerting.AlertManager;
import vallelix.service.DebugLogService;
import kernel.KernelMode;
import alerting.log.LogUtils;
import scenario.ScenarioManager2;
import app.test.TestStateListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class KernelHelper {
    /**
     * Taken only by init; manager lookups do not take it.
     */
    public static final Object lock;

    static {
        lock = new Object();
    }

    public static int getVersionCode(Context context) {
        try {
            // Any failure, for example the package manager not finding this package, returns -1
            // instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            return -1;
        }
    }

    // Time of the given HH:mm on the given day of week, counted from today.
    public static long getWeekdayTimeMillis(int weekday, String date) throws ParseException {
        // Only hour and minute are parsed; the date part falls on the epoch day, and only the hour
        // and minute fields are read from it below.
        Date simplifyDate = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(simplifyDate);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE, so "08:30" gives 8 * 3600000 + 30
        // * 60000 = 30600000 ms into the day.
        long currentLong = (((long) calendar.get(11)) * 3600000) + (((long) calendar.get(12)) * 60000);
        Calendar dateFormat = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond gives today's local midnight.
        dateFormat.set(11, 0);
        dateFormat.set(12, 0);
        dateFormat.set(13, 0);
        dateFormat.set(14, 0);
        long current = dateFormat.getTimeInMillis();
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        // Field 7 is DAY_OF_WEEK, Sunday 1 to Saturday 7, and weekday is compared on that scale.
        int currentWeek = currentDate.get(7);
        // Earlier days wrap into next week: on Friday (6), asking for Monday (2) gives 7 - 6 + 2 =
        // 3 days ahead; the same weekday gives 0, so today's time is returned even if it has
        // already passed.
        if (weekday < currentWeek) {
            weekday = (7 - currentWeek) + weekday;
        } else {
            weekday -= currentWeek;
        }
        // Midnight plus whole days plus time of day, each day counted as a fixed 86400000 ms.
        return current + (((long) weekday) * 86400000L) + currentLong;
    }

    public static String getTileQuadKey(double latitude, double longitude) {
        Location p = new Location("");
        p.setLatitude(latitude);
        p.setLongitude(longitude);
        // Longitude is clamped to [-180, 180] and mapped to 0..1 from west to east.
        double f_x = (Math.min(Math.max(p.getLongitude(), -180.0d), 180.0d) + 180.0d) / 360.0d;
        // Latitude is clamped to plus or minus 85.05112878, the Web Mercator limit, which keeps
        // the log below finite.
        double f_sinLatitude = Math.sin((Math.min(Math.max(p.getLatitude(), -85.05112878d), 85.05112878d) * 3.141592653589793d) / 180.0d);
        // Mercator y in 0..1 with north at 0: the log of (1 + s) / (1 - s) divided by 4π; latitude
        // 0 gives 0.5.
        double f_y = 0.5d - (Math.log((1.0d + f_sinLatitude) / (1.0d - f_sinLatitude)) / 12.566370614359172d);
        long longMin = 2147483647L;
        // Scaled to 2^31 pixels, rounded and clamped to the int range; dividing by 256-pixel tiles
        // below leaves 23 bits per axis.
        int f_px = (int) Math.min(Math.max((f_x * 2.147483648E9d) + 0.5d, 0.0d), (double) longMin);
        int f_py = (int) Math.min(Math.max((f_y * 2.147483648E9d) + 0.5d, 0.0d), (double) longMin);
        int f_tx = f_px / 256;
        int f_ty = f_py / 256;
        StringBuilder tileNumber = new StringBuilder(23);
        // Interleaves the tile bits from the highest down, one base-4 digit per level: an x bit
        // adds 1 and a y bit adds 2. For (0, 0) both tile indices are 2^22, so the key is "3"
        // followed by 22 zeros.
        for (int i = 23; i > 0; i--) {
            int mask = 1 << (i - 1);
            char digit = (char) 48;
            if ((f_tx & mask) != 0) {
                digit = (char) (digit + 1);
            }
            if ((mask & f_ty) != 0) {
                digit = (char) (digit + 2);
            }
            tileNumber.append(digit);
        }
        return tileNumber.toString();
    }

    /**
     * Unknown names return null; known names are read from the registry on each call, and the
     * casts throw ClassCastException if the registry holds another type under that key.
     */
    public static TicketSource getManager2(String name) {
        LogUtils.logVerbose("ACME-EQ-KERNEL-API", "getManager() : ".concat(name));
        switch (name) {
            case "alerting_manager":
                return (AlertManager) getKernel().registry.managers.get("alerting_manager");
            case "results_manager":
                return (ResultManager) getKernel().registry.managers.get("results_manager");
            case "device_information_manager":
                return (DeviceKpiTask) getKernel().registry.managers.get("device_information_manager");
            case "ticket_manager":
                // The ticket, survey, agent info and information managers come from dedicated
                // registry members rather than the managers map.
                return getKernel().registry.ticketManager;
            case "survey_manager":
                return getKernel().registry.getSurveyManager();
            case "agent_settings_manager":
                return (AgentSettingsManager) getKernel().registry.managers.get("agent_settings_manager");
            case "agent_info_manager":
                return getKernel().registry.getAgentInfoManager();
            case "scenario_manager":
                return (ScenarioManager2) getKernel().registry.managers.get("scenario_manager");
            case "applications_statistics_manager":
                return (PowerEventListener) getKernel().registry.managers.get("applications_statistics_manager");
            case "user_interface_data_manager":
                return (UiDataModule) getKernel().registry.managers.get("user_interface_data_manager");
            case "permission_manager":
                return (BatteryProtectionCallback) getKernel().registry.managers.get("permission_manager");
            case "comlink_manager":
                return (ReadMessageHandler) getKernel().registry.managers.get("comlink_manager");
            case "debug_manager":
                return (DebugLogService) getKernel().registry.managers.get("debug_manager");
            case "information_manager":
                return getKernel().registry.informationManager;
            case "anite_client_manager":
                return (LocalServerManager) getKernel().registry.managers.get("anite_client_manager");
            case "agreement_manager":
                return (AgreementManager) getKernel().registry.managers.get("agreement_manager");
            default:
                return null;
        }
    }

    public static Kernel getKernel() {
        return (Kernel) KernelRepository.getInstance().getKernel(KernelMode.FULL);
    }

    // Only null passes; any object fails the cast check.
    public static void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void init(TestStateListener listener, boolean getSettingsAndTicketFromServer, Notification notification) {
        LogUtils.logInfo("ACME-EQ-KERNEL-API", "init Kernel API wait synchronize()");
        // The log line before the lock is written even while another thread is initializing; only
        // the kernel's initialize runs under the lock.
        synchronized (lock) {
            LogUtils.logVerbose("ACME-EQ-KERNEL-API", "init Kernel API() : Thread Name " + Thread.currentThread().getName() + " (" + Thread.currentThread().getId() + ")");
            getKernel().initialize(listener, getSettingsAndTicketFromServer, notification);
        }
    }
}
