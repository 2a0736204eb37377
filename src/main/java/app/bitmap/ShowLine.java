/*
 * Line of laid-out characters; text() joins each ShowChar's charData in list order.
 */
package app.bitmap;

import java.util.Iterator;
import java.util.List;


/**
 * 行文字对象
 */
public final class ShowLine {
    public List<ShowChar> chars;
    public final String text() {
        String t = "";
        List<ShowChar> shows = chars;
        // A line with no character list reads as an empty string rather than failing.
        if (shows == null) {
            return "";
        }


        Iterator iterator = shows.iterator();


        while (iterator.hasNext()) {
            ShowChar m = (ShowChar) iterator.next();
            t = new StringBuilder(t).append(m.charData).toString();
        }

        return t;
    }

    @Override
    public String toString() {
        return new StringBuilder("ShowLine [Linedata=").append(this.text()).append("]").toString();
    }
}
