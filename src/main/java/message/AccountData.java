package message;

import com.evdedex.infra.auth.LPAuthenticationParams;

/** What an authentication of a brand account gives: the consumer id, the bearer token and the auth params it was made with. */
public final class AccountData {

    public final String userId;
    public final String token;
    public final LPAuthenticationParams loginAuthParams;

    public AccountData(String userId, String token, LPAuthenticationParams loginAuthParams) {
        this.userId = userId;
        this.token = token;
        this.loginAuthParams = loginAuthParams;
    }
}
