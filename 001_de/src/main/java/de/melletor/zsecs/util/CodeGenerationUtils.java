/*
 * True only for positive even function numbers: 2 counts, 0 and 3 do not.
 */
package de.melletor.zsecs.util;

public class CodeGenerationUtils {

    public static boolean isSecondaryMessage(Integer function) {
        return (function > 0 && function % 2 == 0);
    }
}
