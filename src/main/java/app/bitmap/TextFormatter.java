/*
 * Two static string transforms used on chapter text. convert puts the chapter name once on its own
 * first line; indent widens printable ASCII.
 */
package app.bitmap;

import app.player.ArraysKtBase;

/**
 * Chapter text helpers shared by the player and the reader, so both see the same characters.
 */
public final class TextFormatter {

    /**
     * The chapter's name once, as the first line, then the text, all in the app's script: a stored
     * chapter starts with its name (BookCache.writeChapter) and the text of a chapter often starts
     * with it too, perhaps in the other script, so every copy of the name in front of the text is
     * dropped first.
     */
    public static String convert(String text, String chapterName) {
        String rest = text.trim();
        // With no name, the text is only trimmed and passed through localizeIfTraditional.
        if (chapterName != null && !chapterName.isEmpty()) {
            String name = ArraysKtBase.convertToSimplified(chapterName);
            // Each prefix as long as the name is compared in simplified form, so a copy in either
            // script matches. For example, with name N and text '  N  N body', the first pass
            // leaves 'N body' and the second leaves 'body'.
            while (rest.length() >= name.length()
                    && ArraysKtBase.convertToSimplified(rest.substring(0, name.length())).equals(name)) {
                rest = rest.substring(name.length()).trim();
            }
            // The name as given heads the result, not its simplified form.
            rest = chapterName + "\n" + rest;
        }
        return ArraysKtBase.localizeIfTraditional(rest);
    }

    /**
     * The full-width form of the text; a space becomes the ideographic space (U+3000) that indents
     * a paragraph.
     */
    public static String indent(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                out.append('\u3000');
            } else if (c > ' ' && c <= '~') {
                out.append((char) (c + 0xFEE0));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
