package strings;

public final class Strings {
    /**
     * Joins the three parts in order, with the int in decimal form.
     */
    public static String concat(String param1, int param2, String param3) {
        return param1 + param2 + param3;
    }
}
