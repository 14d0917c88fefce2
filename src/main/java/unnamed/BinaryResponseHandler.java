package unnamed;

/** Answer of HttpRequestClient.get for a binary body; called on the main thread. */
public abstract class BinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(long currentSize, long totalSize) {
    }

    public abstract void onSuccess(int statusCode, byte[] data);

    public abstract void onFailure(int statusCode, String description);
}
