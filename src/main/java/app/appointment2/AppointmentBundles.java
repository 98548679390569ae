package app.appointment2;

import android.os.Bundle;

import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo;

public final class AppointmentBundles {
    /** Reads the appointment info parcelable from the given bundle. */
    public static Object getAppointmentInfo(Bundle args) {
        // This typed overload exists only from API 33. It returns null when the key is absent.
        return args.getParcelable("LPAppointmentInitInfo", LPAppointmentInfo.class);
    }
}
