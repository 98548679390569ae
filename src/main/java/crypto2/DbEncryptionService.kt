/*
 * Provides the AES/GCM cipher sessions used to encrypt database text, in one of two modes chosen
 * once at construction. When app preferences hold no stored database key, an AES key kept in the
 * Android Keystore under a fixed alias backs every cipher. Otherwise a legacy key is read from
 * preferences, unwrapped with an RSA key pair from the same Keystore (falling back to PKCS1
 * padding), and used as a software AES key. The init block runs setUp, which loads the Keystore
 * and settles the mode and legacy key before any encrypt or cipher factory call. encrypt2 joins a
 * Base64 IV and ciphertext with "::", the companion decrypt reads a Base64 payload through a
 * prepared cipher session, and the inner AndroidInterface handles all Keystore access through the
 * outer Keystore instance.
 */
package crypto2

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import app.common.Log2
import app.errors.ErrorCode
import storage.PreferenceStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.UnrecoverableEntryException
import java.security.spec.MGF1ParameterSpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

internal class DbEncryptionService {
    private val androidInterface = AndroidInterface()
    private val cipherWrapperFactory = CipherFactory
    /**
     * Set once by setUp: true when preferences hold no stored database key, which selects the
     * Keystore AES key over the legacy software key.
     */
    private var useKeyStore = false
    /**
     * Built from a stored Base64 IV when one exists; otherwise stays null.
     */
    private var legacyInitVector: IvParameterSpec? = null
    /**
     * Software AES key for legacy mode; null in Keystore mode or when the stored key could not be
     * recovered, in which case legacy cipher creation is handed a null key.
     */
    private var legacySecretKey: SecretKeySpec? = null
    /**
     * If KeyStore.getInstance throws in setUp, this is never assigned and every later
     * AndroidInterface call fails with an uninitialized-property error.
     */
    private lateinit var androidKeyStore: KeyStore

    private fun setUp() {
        // Only the presence of the preference entry is checked, so a stored entry of any value
        // keeps the legacy path.
        useKeyStore = !PreferenceStore.getInstance().sharedPreferences
            .contains(PreferenceStore.buildKey("dbEncryptionKey", "appLevelPreferences"))
        Log2.info("DBEncryptionService", "Using ${if (useKeyStore) "Keystore" else "Legacy"} encryption system.")

        // Loaded first so the AndroidInterface calls below can reach it; a failure is logged, not
        // rethrown.
        try {
            androidKeyStore = KeyStore.getInstance("AndroidKeyStore")
            androidKeyStore.load(null, null)
        } catch (e2: Exception) {
            Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000034, "Failed to load Keystore.", e2)
        }

        val iv = PreferenceStore.getInstance().getString("initializationVector", "appLevelPreferences", null)
        legacyInitVector = if (iv != null) {
            Log2.warn("DBEncryptionService", "Found a legacy Initialization Vector; loading it. Please log out and back in to clear old data.")
            IvParameterSpec(Base64.decode(iv, 0))
        } else {
            null
        }

        // Keystore mode needs no software key, so setup ends once the Keystore and legacy IV are
        // loaded.
        if (useKeyStore) {
            legacySecretKey = null
            return
        }

        var key = PreferenceStore.getInstance().getString("dbEncryptionKey", "appLevelPreferences", null)

        // Look up the RSA key pair entry in the Keystore, if any.
        var privateKeyEntry: KeyStore.PrivateKeyEntry? = null
        try {
            privateKeyEntry = this.androidInterface.keystoreEntry
        } catch (e: Exception) { }

        // Runs only when the stored value reads back as null; a new 256-bit key is Base64-encoded,
        // then wrapped and saved by storeDbKey.
        if (key == null) { // Generate a fresh encryption key

            try {
                val fallbackKeyGenerator = KeyGenerator.getInstance("AES")
                fallbackKeyGenerator.init(256)
                key = Base64.encodeToString(fallbackKeyGenerator.generateKey().encoded, 0)
            } catch (fallbackException: NoSuchAlgorithmException) { // Generate a completely new random encryption key
                Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000037, "Exception while generating AES Encryption Key", fallbackException)
                val secureRandomKey = ByteArray(32)
                java.security.SecureRandom().nextBytes(secureRandomKey)
                key = Base64.encodeToString(secureRandomKey, 0)
            }

            // Store the key, encrypted with the RSA key pair in the Keystore
            storeDbKey(key)

        } else { // Key exists, decrypt it if it was stored encrypted.

            // Written by storeDbKey: true means the stored string is RSA-wrapped and must be
            // decrypted; false means it is plain Base64, so it is kept in memory as is and wrapped
            // now through storeDbKey.
            val encrypted = PreferenceStore.getInstance()!!.getBoolean("dbEncryptionUsesKeyStore",
                "appLevelPreferences",
                false
            )

            if (encrypted) {
                val encryptedKey: String = key
                try {
                    // The result is the Base64 text of the key, because storeDbKey wrapped the
                    // UTF-8 bytes of that string.
                    key = decrypt(encryptedKey, createRsaCipher(Cipher.DECRYPT_MODE))
                } catch (e2: IOException) {
                    key = null
                    Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000035, "IOException while decrypting key. Android SDK Version: ${Build.VERSION.SDK_INT}", e2)
                    try {
                        Log2.warn("DBEncryptionService", "fallback: use old RSA algorithm - RSA/ECB/PKCS1Padding, to decrypt key in sharedPref")
                        //use old RSA algorithm
                        val oldPrivateKey: PrivateKey = this.androidInterface.keystoreEntry.privateKey
                        val cipherSession = CipherSession("RSA/ECB/PKCS1Padding", Cipher.DECRYPT_MODE, oldPrivateKey)
                        cipherSession.initCipher()
                        key = decrypt(encryptedKey, cipherSession)
                        // After a PKCS1 success the reset flag is raised for readers of that
                        // preference; nothing in this class reads it.
                        if (PreferenceStore.getInstance().sharedPreferences.contains(
                                PreferenceStore.buildKey("dbEncryptionKey", "appLevelPreferences")
                            )
                        ){
                            Log2.debug("DBEncryptionService", "set flag to reset DBEncryptionService")
                            PreferenceStore.getInstance()!!.putBoolean3(
                                "RESET_DB_ENCRYPTION_SERVICE_KEY",
                                "appLevelPreferences",
                                true
                            )
                        }
                        Log2.debug("DBEncryptionService", "Got decrypted key by using old RSA algorithm")
                    } catch (e: Exception) {
                        Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000035, "Exception while decrypting key - fallback", e)
                    }
                } catch (e2: Exception) {
                    Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000035, "Exception while decrypting key.", e2)
                    key = null
                }
            } else {
                storeDbKey(key)
            }
        }
        if (!key.isNullOrEmpty()) {
            val keyBytes: ByteArray = Base64.decode(key, 0)
            // The decoded key is not used as stored: byte 0 is incremented first. Example: a
            // 32-byte key arrives as 44 Base64 characters and decodes to 32 bytes; a first byte of
            // 0x7F wraps to -128 through toByte. Anything that must reproduce this key needs the
            // same increment.
            keyBytes[0] = (keyBytes[0]+1).toByte()
            legacySecretKey = SecretKeySpec(keyBytes, "AES")
        } else {
            Log2.debug("DBEncryptionService", "setDbEncryptionKey - key is NullOrEmpty")
        }
    }

    /**
     * Returns "IV::ciphertext" with both parts Base64 DEFAULT; null or empty input comes back
     * unchanged. On KeyPermanentlyInvalidatedException the alias entry is deleted and the call
     * recurses once, guarded by the shared retryCount. Other failures return the input as given.
     */
    fun encrypt2(toEncrypt: String?): String? {
        Log2.debug("DBEncryptionService", "encrypt()")
        if (!TextUtils.isEmpty(toEncrypt)) {
            try {
                var cipherSession = createEncryptCipher()
                var inputBytes: ByteArray = toEncrypt!!.toByteArray(StandardCharsets.UTF_8)
                var cipherText = cipherSession.getCipher().doFinal(inputBytes)
                // The IV is read back after doFinal: in Keystore mode the cipher chose it, in
                // legacy mode it is the random 12 bytes from newGcmInitVector.
                val initializationVector: ByteArray = cipherSession.getCipher().iv
                val cipherTextString: String = Base64.encodeToString(cipherText, Base64.DEFAULT)
                val initVectorString: String = Base64.encodeToString(initializationVector, Base64.DEFAULT)
                Log2.verbose("DBEncryptionService", "Successfully Encrypted block ${Log2.mask(initVectorString)}")
                // Success resets the shared counter so that a later invalidation can be retried
                // again.
                retryCount = 0
                return initVectorString + "::" + cipherTextString
            } catch (e: java.security.InvalidKeyException) {
                Log2.warn("DBEncryptionService", "InvalidKeyException $e")
                if (e.cause is KeyPermanentlyInvalidatedException) {
                    Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000039, "KeyPermanentlyInvalidatedException while Encrypting text.", e)
                    // With the alias gone, hasKey returns false, so generateAesKey builds a new
                    // key during the retry; text encrypted under the old key cannot be opened with
                    // the new one.
                    this.androidKeyStore.deleteEntry("androidInfraDbEncKey")
                    if(retryCount==0){
                        retryCount+=1
                        return encrypt2(toEncrypt)
                    }
                }
                return toEncrypt
            } catch (e: Exception) {
                Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000039, "Exception while Encrypting text.", e)
                return toEncrypt
            }
        }
        return toEncrypt
    }

    /**
     * Ensures an RSA pair exists under the alias, valid from now for 120 years, wraps the UTF-8
     * bytes of key with its public key through OAEP, and saves the Base64 result. If wrapping
     * fails, the unwrapped key is saved with dbEncryptionUsesKeyStore false, which setUp later
     * reads to decide whether to decrypt.
     */
    fun storeDbKey(key: String?) {
        var key = key
        var encrypted = true
        try {
            // hasKey checks only the alias, so no pair is generated when any entry of any type
            // already exists there.
            if (!this.androidInterface.hasKey()) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                end.add(Calendar.YEAR, 120)
                androidInterface.createKeyPairGenerator(start,end).generateKeyPair()
            }
        } catch (e: Exception) {
            Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000038, "Exception while generating KeyPair.", e)
        }

        try {
                val cipherSession = createRsaCipher(Cipher.ENCRYPT_MODE)
                val outputStream = ByteArrayOutputStream()
                val cipherOutputStream = CipherOutputStream(outputStream, cipherSession.getCipher())
                val inputBytes: ByteArray = key!!.toByteArray(StandardCharsets.UTF_8)
                cipherOutputStream.write(inputBytes)
                // Closing the stream runs the cipher's final step, and RSA output only appears
                // then, so toByteArray has to come after close.
                cipherOutputStream.close()

                val encryptedKeyBytes: ByteArray = outputStream.toByteArray()
                key = Base64.encodeToString(encryptedKeyBytes, 0)
            } catch (e: Exception) {
                Log2.reportError("DBEncryptionService", ErrorCode.ERR_00000036, "Exception while encrypting/saving key.", e)
                encrypted = false
            }

        PreferenceStore.getInstance()!!.putString3("dbEncryptionKey", "appLevelPreferences", key)
        PreferenceStore.getInstance()!!.putBoolean3("dbEncryptionUsesKeyStore", "appLevelPreferences", encrypted)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class,
        UnrecoverableEntryException::class, KeyStoreException::class,
        InvalidAlgorithmParameterException::class, InvalidKeyException::class
    )
    /**
     * The caller supplies the GCM spec holding the IV and tag length for the stored data. Keystore
     * mode first makes sure the key exists, then uses the cached secretKey or, failing that, reads
     * the entry.
     */
    fun createDecryptCipher(spec: GCMParameterSpec): CipherSession {
        if (useKeyStore) {
            this.androidInterface.generateAesKey()
            val sk = this.androidInterface.secretKey ?: this.androidInterface.secretKey2
            val cipherSession = cipherWrapperFactory.create("AES/GCM/NoPadding", Cipher.DECRYPT_MODE, sk, spec)
            return cipherSession
        } else {
            return cipherWrapperFactory.create(
                "AES/GCM/NoPadding", Cipher.DECRYPT_MODE,
                legacySecretKey, spec
            )
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class,
        UnrecoverableEntryException::class, KeyStoreException::class,
        InvalidAlgorithmParameterException::class, InvalidKeyException::class
    )
    fun createEncryptCipher(): CipherSession {
        if (useKeyStore) {
            this.androidInterface.generateAesKey()
            val sk = this.androidInterface.secretKey ?: this.androidInterface.secretKey2
            // No IV is given in Keystore mode; initCipher lets the cipher generate one, which
            // encrypt2 reads back afterwards.
            val cw = cipherWrapperFactory.create("AES/GCM/NoPadding", Cipher.ENCRYPT_MODE, sk)
            cw.initCipher()
            return cw
        } else {
            return cipherWrapperFactory.create(
                "AES/GCM/NoPadding", Cipher.ENCRYPT_MODE,
                legacySecretKey, newGcmInitVector()
            )
        }
    }

    /**
     * 12 bytes is the standard GCM nonce length; drawing a fresh one per call keeps each key and
     * IV pair unique.
     */
    private fun newGcmInitVector(): IvParameterSpec {
        val iv = ByteArray(12)
        java.security.SecureRandom().nextBytes(iv)
        return IvParameterSpec(iv)
    }

    /**
     * ENCRYPT_MODE takes the public key and DECRYPT_MODE the private key of the Keystore pair; any
     * other mode leaves sk null and throws IllegalArgumentException.
     */
    fun createRsaCipher(mode: Int): CipherSession {
        var sk: Key? = null
        if (mode == Cipher.ENCRYPT_MODE) {
            val privateKeyEntry = androidInterface.keystoreEntry
            sk = privateKeyEntry.certificate.publicKey
        }

        if (mode == Cipher.DECRYPT_MODE) {
            val privateKeyEntry = androidInterface.keystoreEntry
            sk = privateKeyEntry.privateKey
        }

        // Both digests are pinned (SHA-256 main, MGF1 with SHA-1) so that wrapping in storeDbKey
        // and unwrapping in setUp agree whatever the provider defaults.
        val parameterSpec = OAEPParameterSpec(
            "SHA-256",
            "MGF1",
            MGF1ParameterSpec("SHA-1"),
            PSource.PSpecified.DEFAULT
        )
        if (sk != null) {
            return cipherWrapperFactory.create("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", mode, sk, parameterSpec)
        } else {
            throw IllegalArgumentException("Required value was null.")
        }
    }

    /**
     * Inner, so it can use the outer androidKeyStore; every entry it touches lives under the one
     * alias.
     */
    inner class AndroidInterface internal constructor() {
        /**
         * Set only by generateAesKey right after creating a key, so it is null when the key
         * already existed before this instance; callers then fall back to secretKey2.
         */
        var secretKey: SecretKey? = null

        /**
         * Creates a 256-bit AES-GCM key with no padding in the Keystore when the alias is absent.
         * Errors are logged, not thrown, so callers carry on and fail later when they read the
         * key.
         */
        @TargetApi(Build.VERSION_CODES.M)
        fun generateAesKey() {
            try {
                if (!hasKey()) {
                    val builder =
                        KeyGenParameterSpec.Builder("androidInfraDbEncKey", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                            .setKeySize(256)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)

                    val specs = builder.build()

                    val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                    keyGenerator.init(specs)
                    keyGenerator.generateKey()
                    this.secretKey = this.secretKey2
                }
            } catch (e: KeyStoreException) {
                Log2.reportError("DBEncryptionService", ErrorCode.ERR_0000014A, "Fatal exception while accessing keystore: ", e)
            } catch (e2: Exception) {
                Log2.reportError("DBEncryptionService", ErrorCode.ERR_0000014B, "Fatal exception while generating new AES key: ", e2)
            }
        }

        /**
         * Throws when the alias is missing (null cast) or holds a secret key rather than a key
         * pair.
         */
        val keystoreEntry: KeyStore.PrivateKeyEntry
            @Throws(IOException::class)
            get(){
                val entry =
                    androidKeyStore.getEntry("androidInfraDbEncKey", null) as KeyStore.PrivateKeyEntry
                return entry
            }

        /**
         * Counterpart of keystoreEntry for the AES key; throws when the alias holds an RSA pair or
         * nothing.
         */
        val secretKey2: SecretKey
            get() {
                val entry =
                    androidKeyStore.getEntry("androidInfraDbEncKey", null) as KeyStore.SecretKeyEntry
                return entry.secretKey
            }

        fun hasKey(): Boolean {
            return androidKeyStore.containsAlias("androidInfraDbEncKey")
        }

        /**
         * Returns an initialized generator; the caller must still call generateKeyPair, which
         * stores the pair under the alias with a self-signed certificate, serial one, valid
         * between start and end.
         */
        fun createKeyPairGenerator(start: Calendar, end: Calendar): KeyPairGenerator {
            val gen = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")

            val specs: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
                "androidInfraDbEncKey",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).setCertificateSubject(X500Principal("CN=DBKeyEncryptor, O=Example Org"))
                .setCertificateSerialNumber(BigInteger.ONE).setKeyValidityStart(start.time)
                .setKeyValidityEnd(end.time).build()

            gen.initialize(specs)
            return gen
        }

        /**
         * Deletes whatever is stored under the alias; errors are only logged.
         */
        fun clear() {
            try {
                androidKeyStore.deleteEntry("androidInfraDbEncKey")
                Log2.debug("DBEncryptionService", "clear succeed")
            } catch (e: Exception) {
                Log2.error("DBEncryptionService", "exception deleting key store entry: ", e)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; limits encrypt2 to one retry after key invalidation until the
         * next successful encryption.
         */
        private var retryCount = 0

        /**
         * Streams the Base64-decoded bytes through the prepared cipher until read returns -1,
         * collects them and decodes them as UTF-8. setUp uses it for the RSA-wrapped key.
         */
        fun decrypt(encryptedKey: String, cipherWrapper: CipherSession): String {
            val input = CipherInputStream(
                ByteArrayInputStream(Base64.decode(encryptedKey, 0)), cipherWrapper.getCipher()
            )
            val values = ArrayList<Byte>()
            var nextByte: Int
            while (input.read().also { nextByte = it } != -1) {
                values.add(nextByte.toByte())
            }
            val bytes = ByteArray(values.size)
            for (i in bytes.indices) {
                bytes[i] = values[i]
            }
            return String(bytes, 0, bytes.size, StandardCharsets.UTF_8)
        }
    }
    /**
     * Runs after the property initializers above, so androidInterface exists by the time setUp
     * uses it.
     */
    init{
        setUp()
    }
}
