/*
 * A stateless AuthenticationState shared through INSTANCE, whose toString returns its simple class
 * name.
 */
package auth.state;

import auth.AuthenticationState;

public final class UserAuthenticationRequired implements AuthenticationState {
    public static final UserAuthenticationRequired INSTANCE = new UserAuthenticationRequired();

    @Override
    public final String toString() {
        return "UserAuthenticationRequired";
    }
}
