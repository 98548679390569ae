package exceptions;

/** A chat SDK call made before the SDK was initialized. */
public class SdkNotInitializedException extends Exception {

    public SdkNotInitializedException() {
        super("SDK is not initialized");
    }
}
