/*
 * Ties a BaseDownloadTask to the DownloadChaService that owns it, so the base class can reach the
 * service's taskMap, scheduler and notification through casts. Both end callbacks remove the task
 * from taskMap when present and tell the service the bean is removed; only failure also shows a
 * toast with the bean's name.
 */
package download;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.page.downchapter.DownloadChaService;
import com.zalratec.bookhear.utils.AppUtils;

import java.util.Locale;

public class ChapterDownloadTask extends BaseDownloadTask {
    public final DownloadChaService service;
    /**
     * Passed to the service notification by `dispatchProgress`; `bean` is the one counted and
     * broadcast.
     */
    public final DownloadBean bean2;

    public ChapterDownloadTask(DownloadChaService service, int position, DownloadBean bean, DownloadBean bean2) {
        super(position, bean);
        this.service = service;
        this.bean2 = bean2;
    }

    public void onDownloadFailed(DownloadBean bean) {
        if (service.taskMap.indexOfValue(this) >= 0) {
            service.taskMap.remove(position);
        }
        AppUtils.showToastMessage(String.format(Locale.getDefault(), TingShuApp.getStringById(R.string.Qfn64), bean.getName()));
        DownloadChaService.notifyBeanRemoved(service, bean);
    }

    public void onDownloadSkipped(DownloadBean bean) {
        if (service.taskMap.indexOfValue(this) >= 0) {
            service.taskMap.remove(position);
        }
        DownloadChaService.notifyBeanRemoved(service, bean);
    }

}
