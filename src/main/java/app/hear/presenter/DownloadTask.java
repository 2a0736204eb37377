package app.hear.presenter;

import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.page.downchapter.DownloadChaService;

    /**
     * Turns a chapter range of the presenter's current book into a download request and passes it
     * to the download service.
     */
    public final class DownloadTask implements ChapterListPresenter.ChapterTask {
        public final int start;
        public final int end;
        public final ChapterListPresenter presenter;

        public DownloadTask(ChapterListPresenter presenter, int start, int end) {
            this.presenter = presenter;
            this.start = start;
            this.end = end;
        }

        @Override
        public final void run() {
            ChapterListPresenter presenter = this.presenter;
            int start = this.start;
            int end = this.end;
            DownloadBean download = new DownloadBean();
            String bookName = presenter.book.xsName;
            download.setName(bookName);
            download.setId(presenter.book._id);
            download.setCover(presenter.book.xsCover);
            download.setStart(start);
            download.setEnd(end);
            download.setDate(System.currentTimeMillis());
            DownloadChaService.enqueueDownload(presenter.view.getContext(), download);
        }

    }
