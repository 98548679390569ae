package transfer;

import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptesturl;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.io.Serializable;

import network.BearerToken;

/**
 * Settings of one FTP transfer for one bearer generation (one "ftptesturl" entry of an ftptest
 * step): the server URL, the account, the direction, the size (in thousands of bytes) and the
 * timeout.
 */
public final class TransferConfig implements Serializable {
    public final BearerToken bearer;
    public final String server;
    public final String login;
    public final String password;
    public final EQDirection direction;
    public final int size;
    public final int timeout;

    /** Copies each getter's value now. */
    public TransferConfig(Ftptesturl url) {
        this(url.getBearer(), url.getUrl(), url.getLogin(), url.getPassword(), url.getDirection(), url.getSize(),
                url.getTimeout());
    }

    public TransferConfig(BearerToken bearer, String server, String login, String password, EQDirection direction,
                          int size, int timeout) {
        this.bearer = bearer;
        this.server = server;
        this.login = login;
        this.password = password;
        this.direction = direction;
        this.size = size;
        this.timeout = timeout;
    }
}
