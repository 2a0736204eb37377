/*
 * Thin UTF-8 wrappers over the JDK's form encoding, where a space becomes '+' and '&' becomes %26.
 * For example, 'a b&c' encodes to 'a+b%26c', and decode turns it back.
 */
package app.hear.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL-encoding of the values the app puts in its requests (category, sort and tag filters), and
 * decoding of the encoded texts the server sends (the share text of the config).
 */
public class StringUtils {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
