package app.kpi2;

import android.os.Bundle;
import android.os.RemoteException;

import com.v3d.zalveren.external.manager.information.Information;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Sends one Information and its string value to the remote service, then returns Unit.INSTANCE. A
 * RemoteException propagates to the caller.
 */
public final class InformationSender implements Callable {
    public final RemoteService mService;
    public final Information mInformation;
    public final String mValue;

    public InformationSender(RemoteService service, Information information, String value) {
        this.mService = service;
        this.mInformation = information;
        this.mValue = value;
    }

    @Override
    public final Object call() throws RemoteException {
        Bundle _bundle = new Bundle(Information.class.getClassLoader());
        _bundle.putParcelable("INFORMATION_BUNDLE_KEY", this.mInformation);
        _bundle.putString("VALUE_BUNDLE_KEY", this.mValue);

        this.mService.sendInformation(_bundle);

        return Unit.INSTANCE;
    }
}
