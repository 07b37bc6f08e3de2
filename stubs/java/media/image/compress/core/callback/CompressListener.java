package media.image.compress.core.callback;

/**
 * Stand-in for the image compress library's result listener.
 */
public interface CompressListener<T> {
    void onStart();

    void onSuccess(T result);

    void onError(Throwable error);
}
