/*
 * Lets callers read a download's bean and state, and start or stop it.
 */
package download;

import com.zalratec.bookhear.beans.hear.DownloadBean;

import io.reactivex.Scheduler;

public interface Downloadable {

    DownloadBean getBean();

    boolean isRunning();

    void start(Scheduler scheduler);

    void stop();
}
