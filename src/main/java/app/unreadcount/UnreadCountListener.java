package app.unreadcount;

/**
 * The host app's listener of an unread messages count: DelegatingCallback hands it the count, or
 * the error of the request.
 */
public interface UnreadCountListener {

    void onSuccess(Integer count);

    void onError(Exception exception);
}
