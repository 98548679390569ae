package app.kpi2;

import alerting.log.LogUtils;

public final class LogLineHelper {

    public static StringBuilder appendAndLog(long l, String str, String str2, StringBuilder sb) {
        sb.append(l);
        LogUtils.logDebug(str, sb.toString());
        StringBuilder sb2 = new StringBuilder(str2);
        return sb2;
    }
}
