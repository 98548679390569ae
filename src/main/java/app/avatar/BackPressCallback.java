package app.avatar;

/**
 * The listener MemoryAwareCallbacks registers: when the system asks the app to trim its memory,
 * the avatar builder's bitmap cache is emptied.
 */
public final class BackPressCallback extends MemoryAwareCallbacks {
    public final AbstractAvatarBuilder builder;

    public BackPressCallback(AbstractAvatarBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onTrimMemory(int level) {
        builder.getBitmapCache().evictAll();
    }
}
