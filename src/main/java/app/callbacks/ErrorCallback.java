package app.callbacks;

/**
 * Result of a request whose reply is a status row; both carry the server's message.
 */
public interface ErrorCallback {
    void onSuccess(String message);

    void onFailure(String message);
}
