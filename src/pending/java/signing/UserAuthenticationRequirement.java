/*
 * Marker with no members, passed by EcdsaSigner.sign as the requirement when it demands user
 * authentication.
 */
package signing;

import jose.AuthenticationRequirement;

public final class UserAuthenticationRequirement implements AuthenticationRequirement {
}
