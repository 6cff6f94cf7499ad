package cz.zalrazo.renamephotos;

/**
 * Joins two values into one text, e.g. ("0", "42") → "042".
 */
public final class StringUtil {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
