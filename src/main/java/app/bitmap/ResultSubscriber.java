/*
 * Lets a request's subscriber implement only onNext, since subscription, errors and completion
 * default to no-ops. The Disposable given to onSubscribe is not kept, so a subclass that needs to
 * cancel must override it.
 */
package app.bitmap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The app's base Observer of a request: subclasses take the result in onNext and, where they care,
 * the failure in onError; the other calls do nothing unless overridden.
 */
public abstract class ResultSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
