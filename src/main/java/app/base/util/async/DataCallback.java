package app.base.util.async;

/**
 * The result of a background job, handed over on the main thread.
 */
public interface DataCallback<T> {
    void onResult(T data);
}
