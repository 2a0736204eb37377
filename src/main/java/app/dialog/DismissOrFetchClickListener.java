/*
 * Click handler for BookSourceDialog's two buttons. which 0 only dismisses. Any other value
 * requests books for the dialog's bookId on an IO thread and delivers the result on the main
 * thread to BookListSubscriber, which dismisses the dialog itself.
 */
package app.dialog;

import android.view.View;

import app.network.BookApi;

public final class DismissOrFetchClickListener implements View.OnClickListener {
  public final int which;
  public final BookSourceDialog dialog;

  public DismissOrFetchClickListener(BookSourceDialog booksSourceDialog, int i) {
    this.which = i;
    this.dialog = booksSourceDialog;
  }

  @Override
  public final void onClick(View view) {
    switch(which) {
      case 0:
        {
          dialog.dismiss();
          break;
        }
      default:
        {
          BookSourceDialog booksSourceDialog = dialog;
          String str = booksSourceDialog.bookId;
          new BookApi().getHearRecommend(str)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new BookListSubscriber(booksSourceDialog, str));
          break;
        }
    }
  }
}
