/*
 * Applies server updates to stored shelf books and redisplays the shelf. onNext passes each update
 * to BookShelf, then calls the presenter's loadLocalShelf to re-read and show the shelf. onError
 * shows the list captured at construction unless the presenter has no books.
 */
package app.hear.presenter;

import com.zalratec.bookhear.beans.UpdateBook;
import com.zalratec.bookhear.beans.UpdateParent;

import java.util.List;

import app.bitmap.BookShelf;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class UpdateObserver implements Observer<UpdateParent> {
    /**
     * The shelf list sent in the update request, shown again on failure.
     */
    public final List books;
    public final ShelfPresenter presenter;

    public UpdateObserver(ShelfPresenter presenter, List list) {
        this.presenter = presenter;
        books = list;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(UpdateParent value) {
        List<UpdateBook> data = value.data;
        // A null or empty update list changes no book, and the shelf is shown as stored.
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                BookShelf.applyUpdate(data.get(i));
            }
        }
        presenter.loadLocalShelf();
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.books == null) {
            presenter.view.onLoadError();
        } else {
            presenter.view.showCollectList(books);
        }
    }

    @Override
    public void onComplete() {
    }
}
