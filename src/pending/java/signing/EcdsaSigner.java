/*
 * Produces JWS ECDSA signatures from a private EC key. The constructor maps the named curve to
 * exactly one algorithm and rejects unsupported curves and non-EC keys. sign checks the header's
 * algorithm against that one and signs with java.security.Signature, which yields a DER SEQUENCE
 * of two INTEGERs. It then converts that into the fixed-width R followed by S form that JWS uses
 * and wraps it in CoordinateBytes. The constructor leaves authenticators empty, so the
 * user-authentication loop in sign has nothing to inspect.
 */
package signing;

import auth.state.UserAuthenticationRequired;

import crypto.NamedCurve;

import encoding.CoordinateBytes;

import jose.AuthenticationState;
import jose.EcAlgorithm;
import jose.JoseException;
import jose.JwsHeader;
import jose.UserAuthenticationException;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Collections;
import java.util.Set;

import jws.AlgorithmErrors;
import jws.JwsProvider;
import jws.SignatureFactory;

public final class EcdsaSigner extends JwsProvider {
  public final PrivateKey privateKey;
  public final Set<AuthenticationState> authenticators;

  public EcdsaSigner(PrivateKey privateKey, NamedCurve curve) throws JoseException {
    super();
    EcAlgorithm algorithm;
    // Only P-256, secp256k1, P-384 and P-521 are accepted; a null curve and any other curve throw.
    if (curve == null) {
      throw new JoseException("The EC key curve is not supported, must be P-256, P-384 or P-521");
    } else if (NamedCurve.P256.equals(curve)) {
      algorithm = EcAlgorithm.ES256;
    } else if (NamedCurve.SECP256K1.equals(curve)) {
      algorithm = EcAlgorithm.ES256K;
    } else if (NamedCurve.P384.equals(curve)) {
      algorithm = EcAlgorithm.ES384;
    } else if (NamedCurve.P521.equals(curve)) {
      algorithm = EcAlgorithm.ES512;
    } else {
      throw new JoseException("Unexpected curve: " + curve);
    }

    // The supported set holds only the algorithm derived from the curve, e.g. P-384 gives {ES384}.
    Set<EcAlgorithm> algorithmSet = Collections.singleton(algorithm);
    if (algorithmSet == null) {
      throw new IllegalArgumentException("The supported JWS algorithm set must not be null");
    }
    this.algorithms = Collections.unmodifiableSet(algorithmSet);
    if (!JwsProvider.SUPPORTED_ALGORITHMS.contains(algorithm)) {
      throw new JoseException("Unsupported EC DSA algorithm: " + algorithm);
    }
    // The key's own algorithm name must be EC, ignoring case. The curve argument is not checked
    // against the key.
    if (!"EC".equalsIgnoreCase(privateKey.getAlgorithm())) {
      throw new IllegalArgumentException("The private key algorithm must be EC");
    }
    this.privateKey = privateKey;
    this.authenticators = Collections.emptySet();
  }

  public final CoordinateBytes sign(JwsHeader jwsHeader, byte[] inputBytes) throws JoseException {
    EcAlgorithm algHeaderValue = (EcAlgorithm) jwsHeader.algorithm;
    Set supportedAlgorithms = (Set) this.algorithms;
    // The header's alg must be the single algorithm chosen at construction. Anything else reaches
    // the unsupported-algorithm error at the end.
    if (supportedAlgorithms.contains(algHeaderValue)) {
      byte[] derSignature;
      try {
        Signature sig = SignatureFactory.getSignature(algHeaderValue);
        // A fresh SecureRandom supplies the per-signature randomness ECDSA needs.
        sig.initSign(this.privateKey, new SecureRandom());
        Set<AuthenticationState> authenticators = this.authenticators;
        if (authenticators != null && !authenticators.isEmpty()) {
          // An authenticator whose class equals UserAuthenticationRequired or is a superclass of
          // it stops signing before any data is fed in.
          for (AuthenticationState authenticator : authenticators) {
            if (authenticator.getClass().isAssignableFrom(UserAuthenticationRequired.class)) {
              throw new UserAuthenticationException(
                  "Authenticate user to complete signing",
                  UserAuthenticationRequired.INSTANCE,
                  new UserAuthenticationRequirement()
              );
            }
          }
        }
        sig.update(inputBytes);
        derSignature = sig.sign();
      } catch (InvalidKeyException | SignatureException e) {
        // Key and signing failures are rethrown as JoseException, keeping the original as cause.
        throw new JoseException(e.getMessage(), e);
      }

      // Length of the concatenated R and S values for the algorithm
      int rsLength = (((EcAlgorithm) jwsHeader.algorithm).equals(EcAlgorithm.ES256) ||
          ((EcAlgorithm) jwsHeader.algorithm).equals(EcAlgorithm.ES256K)) ?
          64 :
          ((EcAlgorithm) jwsHeader.algorithm).equals(EcAlgorithm.ES384) ?
              96 :
              ((EcAlgorithm) jwsHeader.algorithm).equals(EcAlgorithm.ES512) ?
                  132 :
                  0;

      // Each half of the output is 32 bytes for ES256 and ES256K, 48 for ES384 and 66 for ES512. A
      // zero length means the header algorithm has no known size, so signing is refused.
      if (rsLength == 0) {
        throw new JoseException(AlgorithmErrors.unsupportedAlgorithm(
            (EcAlgorithm) jwsHeader.algorithm,
            JwsProvider.SUPPORTED_ALGORITHMS
        ));
      }

      // The output must start with the SEQUENCE tag 0x30 (48) and be at least 8 bytes, the size of
      // the smallest two-INTEGER sequence: 30 06 02 01 xx 02 01 xx.
      if (derSignature.length < 8 || derSignature[0] != 48) {
        throw new JoseException("Invalid ECDSA signature format");
      }

      int offset;
      // A short-form length of 1 to 127 puts R's tag at index 2. The long form 0x81 adds one
      // length byte and shifts R to index 3, as with the larger ES512 signatures.
      if (derSignature[1] > 0) {
        offset = 2;
      } else if (derSignature[1] == (byte) 0x81) {
        offset = 3;
      } else {
        throw new JoseException("Invalid ECDSA signature format");
      }

      // offset now points at R's INTEGER tag, and the next byte is R's declared length.
      byte rLength = derSignature[offset + 1];

      int i;
      // Leaves i as R's length without leading zeros, e.g. a 33-byte R starting with a 00 sign pad
      // gives i = 32.
      for (i = rLength; i > 0 && derSignature[offset + 2 + rLength - i] == 0; i--) {
        ;
      }

      byte sLength = derSignature[offset + 2 + rLength + 1];

      int j;
      // The same count for S: j is its length once leading zero bytes are skipped.
      for (j = sLength; j > 0 && derSignature[offset + 2 + rLength + 2 + sLength - j] == 0; j--) {
        ;
      }

      // Each half is as wide as the longer trimmed integer but never narrower than the curve
      // width, e.g. 32 for ES256 even when R trims to 31 bytes.
      int maxLength = Math.max(Math.max(i, j), rsLength / 2);

      // Cross-checks the DER layout: the SEQUENCE length must equal both the bytes after it and
      // the two INTEGER encodings, and both elements must carry INTEGER tag 2.
      boolean failure = (
          (derSignature[offset - 1] & 0xff) != derSignature.length - offset ||
              (derSignature[offset - 1] & 0xff) != 2 + rLength + 2 + sLength ||
              derSignature[offset] != 2 ||
              derSignature[offset + 2 + rLength] != 2
      );

      if (failure) {
        throw new JoseException("Invalid ECDSA signature format");
      }

      int rawLength = 2 * maxLength;
      byte[] signature = new byte[rawLength];

      // R is right-aligned in the first half, and zeros from the new array fill the space before
      // it, e.g. i = 31 with maxLength 32 copies R to index 1.
      System.arraycopy(derSignature, offset + 2 + rLength - i, signature, maxLength - i, i);

      // S is right-aligned in the second half, so its last byte lands at the end of the array.
      System.arraycopy(
          derSignature,
          offset + 2 + rLength + 2 + sLength - j,
          signature,
          rawLength - j,
          j
      );
      return CoordinateBytes.fromBytes(signature);
    } else {
      // Reports the header algorithm together with the set this signer supports.
      throw new JoseException(AlgorithmErrors.unsupportedAlgorithm(algHeaderValue, supportedAlgorithms));
    }
  }
}
