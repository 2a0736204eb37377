/*
 * A load ends in showSleepList with one SleepRoot, or in showError without details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.sleep.SleepRoot;

/**
 * Sleep list screen: the loaded list, or the load error.
 */
public interface SleepView {

    void showSleepList(SleepRoot root);

    void showError();
}
