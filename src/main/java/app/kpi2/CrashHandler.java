package app.kpi2;

import java.io.IOException;

import storage.FileStore;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final CrashRecordStore reportSender;
    public final SafeMode deviceInfo;

    public CrashHandler(SafeMode deviceInfo, CrashRecordStore reportSender) {
        this.deviceInfo = deviceInfo;
        this.reportSender = reportSender;
    }

    /**
     * Saves only the time and device state; SafeMode hands the throwable on to the previous
     * handler. An IOException from save is attached to the throwable as suppressed.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        FileStore store = this.reportSender;
        CrashRecordStore.CrashRecord record = new CrashRecordStore.CrashRecord(System.currentTimeMillis(), this.deviceInfo.getState());
        try {
            store.save(record);
        } catch (IOException e) {
            throwable.addSuppressed(e);
        }
    }
}
