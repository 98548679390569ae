package zalveren;

import android.app.Application;

import alerting.log.LogUtils;
import api.DaoProvider;

/**
 * Connects to ZalveRen when the app starts. The connection callbacks do nothing unless a subclass
 * overrides them.
 */
public abstract class ZalveRenApplication extends Application implements ConnectionListener, DaoProvider {

    public ZalveRenConnector connector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Do not connect from inside the ZalveRen processes
        if (!ZalveRenConnector.isZalveRenProcess(this)) {
            // Inside ZalveRen processes the connector stays null.
            connector = new ZalveRenConnector(this, this);
            LogUtils.logVerbose("OREO", "connect");
            connector.connect();
        }
    }

    @Override
    public void onDisconnected2(int alertState) {
    }

    @Override
    public void onConnected2() {
    }
}
