/*
 * Applies the result of the book sync started from BookSourceDialog on the main thread. Each
 * returned book has its reading progress saved, and the whole list is added to the shelf. The sync
 * status is then set to "-1" so that showIfNeeded stops offering the sync, and the collection
 * screen is reloaded.
 */
package app.dialog;

import androidx.annotation.NonNull;

import java.util.List;

import app.bitmap.BookShelf;
import app.dispatch.TaggedDispatcher;
import app.player.ArraysKtBase;
import app.player.AppSettings;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.HearParent;
import com.zalratec.bookhear.ui.fragment.CollectFragment;
import com.zalratec.bookhear.utils.AppUtils;

public class BookListSubscriber implements io.reactivex.Observer {
  public final BookSourceDialog dialog;

  public BookListSubscriber(BookSourceDialog dialog, String bookId) {
    this.dialog = dialog;
  }

  @Override
  public void onError(Throwable th) {
    // A failed request shows a toast and closes the dialog. In onNext, a null result or a null
    // list leaves the dialog open.
    AppUtils.showToast(R.string.jWZgOGR);
    dialog.dismiss();
  }

  @Override
  public void onNext(Object o) {
    HearParent hearParent = (HearParent) o;
    if (hearParent != null) {
      List<HearBook> list = hearParent.data;
      if (list != null) {
        int index = 0;
        while (index < list.size()) {
          HearBook book = list.get(index);
          int i = book.hasRead;
          String str2 = book._id;
          // Only progress above 1 marks a book as read. For example, hasRead 5 sets currChar to 5
          // and readed to true, while hasRead 1 leaves both unchanged but still saves chapter 1.
          if (i > 1) {
            book.currChar = i;
            book.readed = true;
          }
          ArraysKtBase.saveCurrentChapter(str2, i);
          index++;
        }
        BookShelf.addAllToShelf(hearParent.data);
        AppSettings.setSyncStatus("-1");
        BookSourceDialog.CompleteListener completeListener = dialog.listener;
        if (completeListener != null) {
          // The dialog's listener must be a TaggedDispatcher whose target is a CollectFragment;
          // any other type throws ClassCastException here.
          CollectFragment fragment = ((CollectFragment) ((TaggedDispatcher) completeListener).target);
          fragment.reloadCollect();
        }
        dialog.dismiss();
        return;
      }
    }
  }

  @Override
  public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
  }

  @Override
  public void onComplete() {

  }
}
