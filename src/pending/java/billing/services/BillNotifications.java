package billing.services;

import com.orange.care.evvalor.model.NotifEmail;
import com.orange.care.evvalor.model.NotifSMS;

import org.jetbrains.annotations.Nullable;

/**
 * Every getter may return null, so callers must check each value separately.
 */
public interface BillNotifications {
    @Nullable
    String getModificationsHeader();
    @Nullable
    NotifEmail getNotifEmail();
    @Nullable
    NotifSMS getNotifSMS();
}
