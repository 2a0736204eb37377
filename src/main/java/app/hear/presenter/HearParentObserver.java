/*
 * Receives the recommended default shelf on a first load and stores it locally. onNext only keeps
 * the response in presenter.parent. onComplete is also reached from onError when a response
 * already arrived. It applies reading positions, adds the books to BookShelf, marks the
 * recommendation as loaded and shows the shelf, or reports a load error when there is no book
 * list.
 */
package app.hear.presenter;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.HearParent;

import java.util.List;

import app.bitmap.BookShelf;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class HearParentObserver implements Observer<HearParent> {

    public final ShelfPresenter presenter;

    public HearParentObserver(ShelfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HearParent value) {
        presenter.parent = value;
    }

    @Override
    public void onError(Throwable e) {
        // If a response already arrived, the error is ignored and onComplete, run from here, decides
        // what to show.
        if (presenter.parent == null) {
            presenter.view.onLoadError();
        } else {
            onComplete();
        }
    }

    @Override
    public void onComplete() {
        HearParent parent = presenter.parent;
        if (parent != null) {
            List<HearBook> books = parent.data;
            if (books != null) {
                presenter.books = books;
                // Each book's hasRead is saved as its current chapter, even when it is 0 or 1;
                // only values above 1 also set currChar and readed.
                for (int i = 0; i < presenter.books.size(); i++) {
                    HearBook book = presenter.books.get(i);
                    int hasRead = book.hasRead;
                    if (hasRead > 1) {//说明有阅读位置
                        book.currChar = hasRead;
                        book.readed = true;
                    }
                    ArraysKtBase.saveCurrentChapter(book._id, hasRead);
                }
                BookShelf.addAllToShelf(presenter.books);
                // The list is re-read from BookShelf, so the view gets the stored shelf rather
                // than only the response.
                presenter.books = BookShelf.getShelfBooks();
                PrefsHolder prefs = PrefsHolder.getInstance();
                prefs.editor.putBoolean("RECOMMENDONCE", true);//已经加载过一次默认书架了
                // commit writes the flag synchronously, so the next loadShelf takes the
                // local-shelf path.
                prefs.editor.commit();
                presenter.view.showCollectList(presenter.books);
                return;
            }
        }
        presenter.view.onLoadError();
    }
}
