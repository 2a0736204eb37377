/*
 * One load ends in showIntro with the whole intro, or in showLoadError with no details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.BookIntro;

/**
 * A book's intro screen: the loaded intro, or the load error.
 */
public interface IntroView {

    void showIntro(BookIntro intro);

    void showLoadError();
}
