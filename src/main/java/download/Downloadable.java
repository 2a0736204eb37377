package download;

import com.zalratec.bookhear.beans.hear.DownloadBean;

import rx.RxScheduler;

/**
 * Unit of download work that the service can start on a scheduler and stop.
 */
public interface Downloadable {

    DownloadBean getBean();

    boolean isRunning();

    void start(RxScheduler scheduler);

    void stop();
}
