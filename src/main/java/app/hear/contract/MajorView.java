/*
 * A home-page load ends in onMajorDataLoaded with one MajorParent, or in an error call without
 * details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.major.MajorParent;

/**
 * Home page of one gender: the lists, or the load error.
 */
public interface MajorView {

    void onMajorDataLoaded(MajorParent majorParent);

    void showMajorLoadError();
}
