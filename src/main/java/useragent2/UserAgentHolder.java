/*
 * Process-wide holder of one UserAgentProvider. initialize sets it only on the first call and
 * ignores later ones, and getInstance returns null until then. Both methods lock on the class.
 */
package useragent2;

import androidx.annotation.NonNull;

import useragent.UserAgentProvider;

public final class UserAgentHolder {
    public static UserAgentHolder instance;

    public static synchronized UserAgentHolder getInstance() {
        return instance;
    }

    public UserAgentProvider info;

    public static synchronized void initialize(@NonNull UserAgentProvider info) {
        if (instance == null) {
            UserAgentHolder instance1 = new UserAgentHolder();
            instance1.info = info;
            instance = instance1;
        }
    }
}
