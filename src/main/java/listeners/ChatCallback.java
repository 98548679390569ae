package listeners;

/** Told once how the messaging SDK's initialization ended. */
public interface ChatCallback {
    void onSuccess();
    void onFailure(Exception e);
}
