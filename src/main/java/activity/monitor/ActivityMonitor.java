/*
 * Abstract base for monitors that keeps a Context and an ActivityInfoListener in public final
 * fields; the listener is where ActivityInformation values go, though this class never calls it.
 */
package activity.monitor;

import android.content.Context;

import com.v3d.abstractgls.activity.ActivityInformation;

public abstract class ActivityMonitor {
    public final Context context;
    public final ActivityInfoListener listener;

    public interface ActivityInfoListener {
        void onActivityInfo(ActivityInformation activityInformation);
    }

    public ActivityMonitor(Context context, ActivityInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
