/*
 * Stateless helper whose parseInt catches only NumberFormatException, so " 12 " gives 12 while
 * "12.5", "abc" or a value beyond int range give 0.
 */
package lib.sdk.common.utils;

/**
 * Reads numbers from stored text without throwing.
 */
public class NumberParser {

    /** The integer the text holds (surrounding spaces allowed), or 0 for missing or bad text. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
