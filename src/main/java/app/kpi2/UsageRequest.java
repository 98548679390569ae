package app.kpi2;

import java.util.ArrayList;

/**
 * What one usage read asks for: the applications to report (UsageAppInfo), the time span, and
 * the tag and id of the task asking.
 */
public final class UsageRequest {
    public final ArrayList applications;
    public final long beginTimeMillis;
    public final long endTimeMillis;
    public final String tag;
    public final int taskId;

    public UsageRequest(ArrayList applications, long beginTimeMillis, long endTimeMillis, String tag, int taskId) {
        this.applications = applications;
        this.beginTimeMillis = beginTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.tag = tag;
        this.taskId = taskId;
    }
}
