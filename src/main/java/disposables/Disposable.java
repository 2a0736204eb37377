package disposables;

/**
 * Contract for something that can be disposed and asked whether it was.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
