/*
 * Implementations receive their screen in attachView and must let go of it in detachView, because
 * the screen is destroyed after that call.
 */
package mvp;

/**
 * A screen's presenter: the screen attaches itself when it is created and detaches when it is
 * destroyed.
 */
public interface BasePresenter {

    void attachView(BaseView view);

    void detachView();
}
