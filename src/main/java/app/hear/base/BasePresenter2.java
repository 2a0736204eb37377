/*
 * Between detachView and the next attachView the view is null. The cast to V is unchecked, so a
 * view of the wrong type fails only where it is used as V.
 */
package app.hear.base;

import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Presenter that holds its screen as a typed view from attach until detach.
 */
public abstract class BasePresenter2<V> implements BasePresenter {

    public V view;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
