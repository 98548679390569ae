package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the information manager ("com.v3d.zalveren.inpc.aidl.information.IInformationManagerApi").
 * It carries no calls of its own: Binder answers the descriptor request.
 */
public interface RemoteService extends IInterface {

    public static abstract class Stub extends Binder implements RemoteService {

        public static final int code = 0;

        /**
         * Client-side wrapper; asBinder returns the remote binder it was given.
         */
        public static final class Proxy implements RemoteService {

            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
