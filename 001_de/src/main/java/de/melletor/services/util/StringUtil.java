package de.melletor.services.util;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides some useful String methods for the tibco context.
 */
public final class StringUtil {
    private static final Log LOG = LogFactory.getLog(StringUtil.class);

    /**
     * Replace all property placeholders in the given inputString with the values defined in the replacements object.
     * <p/>
     * The placeholder should have the form <code>${key}</code>, for example <code>${user.name}</code>.
     * If no property for this key can be found, the replacement wont be done, but only a warn message will be logged and this method returns normally.
     *
     * @param inputString  the input as String
     * @param replacements the replacement properties for the key to be replaced, can be null
     * @return the resulting String, with replacements for the placeholders where possible or the inputString if replacements equals null
     */
    public static String makeReplacements(String inputString, Properties replacements) {
        if (replacements == null) {
            return inputString;
        }
        // A placeholder ends at the first '}', so nested placeholders are not supported and "${}"
        // yields an empty key.
        Pattern pattern = Pattern.compile("\\$\\{[^\\}]*\\}");
        Matcher matcher = pattern.matcher(inputString);
        while (matcher.find()) {
            String replaceKey = matcher.group(0);
            String propertyKey = replaceKey.substring("${".length(), replaceKey.length() - "}".length());

            String replaceValue = replacements.getProperty(propertyKey);
            if (replaceValue != null) {
                LOG.debug("Token '" + replaceKey + "' replaced with value '" + replaceValue + "'");
                // Every occurrence of this key is replaced at once, and quoteReplacement keeps '$'
                // and '\' in values literal. The matcher still scans the original text, so a
                // repeated token only repeats the replace. Placeholders inside inserted values are
                // expanded only if that key also appears in the input.
                inputString = inputString.replaceAll("\\$\\{" + Pattern.quote(propertyKey) + "\\}", Matcher.quoteReplacement(replaceValue));
            } else {
                LOG.warn("No property found for token '" + replaceKey + "'");
            }
        }
        return inputString;
    }
}
