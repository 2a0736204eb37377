/*
 * Text of one page as plain string lines, with optional richLines holding per-character layout.
 * charCount sums the lengths of all lines, e.g. "ab" and "cde" give 5.
 */
package app.bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * page 内容
 *
 */
public final class TextPage {

    public TextPage(int pageIndex) {
        this.pageIndex = pageIndex;
        lines = new ArrayList<>();
    }
    public final ArrayList<String> lines;
    public List<ShowLine> richLines;
    public int index;
    public final int pageIndex;

    public final int charCount() {
        int count = 0;

        String mLine;

        for (Iterator itr = this.lines.iterator(); itr.hasNext(); count += mLine.length()) {
            mLine = (String) itr.next();
        }

        return count;
    }

    public final int lineCount() {
        return this.lines.size();
    }

    public final String getLine(int i) {
        Object line = this.lines.get(i);
        // Fails if the stored entry is null; an out-of-range i already throws in ArrayList.get.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(line, "lines[i]");
        return (String) line;
    }
}
