package de.melletor.opint.persistent.views;

import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Localizes text from view components
 */
public class Localizer {
    
    private static final String I18N_FUNC = "i18n";
    
    private static final Pattern I18N_PATTERN =
        Pattern.compile( I18N_FUNC + "\\{" + "(.*?)"
                + "\\}");
    
    private static final String BUNDLE_PATH =
        "/Form/AuxValues/AuxValue[@name='FormSettings_formBundle']/@value";

    private static final String ALL_BUNDLES =
        "//ResourceString";
    
    private static Log _logger = LogFactory.getLog(Localizer.class);

    /**
     * Default resource bundle of the view, or the one specified
     * in the layout file.
     */
    private ResourceBundle _defaultBundle;


    /*
     * we read the bundle name from the xul file
     * Document passed in as argument.
     */
    private Document _doc = null;
    
    /**
     * Key is translation key
     * Value is translation
     */
    private Map<String, String> _allTranslations = new HashMap<String, String>();

    /**
     * Key is the bundle filename
     * Value is the ResourceBundle
     */
    private Map<String, ResourceBundle> _allResourceBundles = new HashMap<String, ResourceBundle>();
    
    /** Preferred language */
    private String _preferredLang;
    
    /** Default language */
    private String _defaultLang;
    
    
    /**
     * @param doc
     *            the document
     * @param viewName
     *            class name of root UI component
     * @param preferredLang
     *            preferred translation language, may be null or empty
     * @param defaultLang
     *            default translation language, may be null or empty if a
     *            preferred language is given
     */
    public Localizer(Document doc, String viewName, String preferredLang, String defaultLang) {
        this._doc = doc;
        this._preferredLang = preferredLang;
        this._defaultLang = defaultLang;

        // The fields are assigned before these checks, but a failed check throws, so no half-built
        // instance is returned.
        if (viewName == null) {
            throw new IllegalArgumentException("view name is null");
        }

        if (nullOrEmpty(preferredLang) && nullOrEmpty(defaultLang)) {
            throw new IllegalArgumentException(
                    "preferred or default language must be provided (both are null or empty)");
        }

        if (_logger.isDebugEnabled()) {
            _logger.debug("LoadBundle for view " + viewName);
        }

        /*
         * if the defaultBundle (that is the one defined for the view
         * by its SW file is defined we will try to get this bundle.
         * the class name of the view is just the default option.
         */
        String bundleFileName = readBundleFileName();
        // A bundle name set in the document replaces the view name as the base for the bundle file
        // names.
        if (isValidBundle(bundleFileName)) {
            viewName = bundleFileName;
        }
        
        if (!nullOrEmpty(preferredLang)) {
            // load the preferred bundle
            String preferredBundleFileName = createBundleFileName(viewName, preferredLang);
            _defaultBundle = loadBundle(preferredBundleFileName);
            actualizeAllBundlesMap(preferredBundleFileName, _defaultBundle);
        }

        // The default language is tried only when no preferred language was given or its bundle
        // could not be loaded.
        if (_defaultBundle == null && !nullOrEmpty(defaultLang)) {
            // load the default language bundle
            String defaultBundleFileName = createBundleFileName(viewName, defaultLang);
            _defaultBundle = loadBundle(defaultBundleFileName);
            actualizeAllBundlesMap(defaultBundleFileName, _defaultBundle);
        }
        
        initializeAllBundles();
    }
    
    private String createBundleFileName(String viewName, String language) {
        // Dots in the class name become path separators. "de.melletor.CustomerList" with "de" gives
        // "de/melletor/CustomerList_de.properties".
        return viewName.replaceAll("[.]", "/") + "_" + language + ".properties";
    }

    String createBundleFileNameFromReadFileName(String defaultFileName, String language) {
        // The name is cut at its first dot. With language "de", "com/x/Form.properties" becomes
        // "com/x/Form_de.properties", and "a.b.properties" becomes "a_de.properties". A name
        // without a dot throws StringIndexOutOfBoundsException.
        return defaultFileName.substring(0, defaultFileName.indexOf(".")) + "_" + language + ".properties";
    }

    private boolean isValidBundle(String bundleFileName) {
        return bundleFileName != null && bundleFileName.length() > 0;
    }
    
    private boolean isJdk14() {
        String javaVersion = System.getProperty("java.version");
        if (javaVersion.indexOf("1.4") >= 0) { 
            return true; 
        }
        return false;
    }

    /**
     * Tries to read the bundle file from the swixml file that has been created
     * by the swing designer.
     * 
     * @return the bundle file name or null if none is specified or it cannot
     *         be read
     */
    String readBundleFileName() {
        
        // On a 1.4 runtime no XPath lookup is done, and only the view-name bundle is used.
        if (isJdk14()) { return null; }

        try {
            XPath xpath = XPathFactory.newInstance().newXPath();
            String bundleNameNodeFromFile = (String) xpath.evaluate(
                    BUNDLE_PATH, _doc, XPathConstants.STRING);
            // A STRING evaluation yields an empty string, not null, when the attribute is absent,
            // so the length check is the real test.
            if (bundleNameNodeFromFile != null && bundleNameNodeFromFile.length() > 0) {
                return bundleNameNodeFromFile;
            }
        } catch (XPathExpressionException ex) {
            ex.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    private boolean nullOrEmpty(String s) {
        if (s == null) {
            return true;
        }
        return s.length() == 0;
    }

    /**
     * @param bundleName
     *            the path to the bundle like
     *            de/melletor/opint/persistent/base/webstart/impl/CustomerList_de.properties
     */
    private ResourceBundle loadBundle(String bundleName) {
        _logger.debug("Loading bundle.. " + bundleName);
        InputStream in = getClass().getClassLoader().getResourceAsStream(
                bundleName);
        if (in != null) {
            // PropertyResourceBundle reads the stream as ISO-8859-1 on older runtimes, so
            // non-Latin-1 text must use unicode escapes there.
            try {
	        return new PropertyResourceBundle(in);
            } catch (IOException e) {
                ErrorManager.handleError(e,
                        "Failed to load bundle.. " + bundleName + "'");
                return null;
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    _logger.debug("Bundle.. " + bundleName + " could not be closed");
                }
            }
        }
        _logger.debug("Bundle.. " + bundleName + " cannot be loaded");
        return null;
    }

    /**
     * gets all i18n information
     */
    void initializeAllBundles() {
        
        // On 1.4 the per-key translations are never collected, so localize relies on the default
        // bundle alone.
        if (isJdk14()) { return; }
        
        try {
            XPath xpath = XPathFactory.newInstance().newXPath();
            NodeList allBundles = (NodeList) xpath.evaluate(ALL_BUNDLES, _doc, XPathConstants.NODESET);

            for (int i = 0; i < allBundles.getLength(); i++) {
                // A ResourceString without a bundle or key attribute is skipped, and later
                // entries are still read.
                Node bundleNode = allBundles.item(i).getAttributes().getNamedItem("bundle");
                Node keyNode = allBundles.item(i).getAttributes().getNamedItem("key");
                String bundleFileName = bundleNode != null ? bundleNode.getNodeValue() : null;
                if (keyNode != null && bundleFileName != null && bundleFileName.length() > 0) {
                    String translationKey = keyNode.getNodeValue();

                    // check preferred translation and actualize it
                    String preferredBundleFileName = createBundleFileNameFromReadFileName(bundleFileName, _preferredLang);
                    ResourceBundle loadedBundle = updateResourceBundleForBundleFileName(preferredBundleFileName);
                    if (isKeyNotFoundInBundle(translationKey, loadedBundle)) {

                        // check default lang translation
                        String defaultBundleFileName = createBundleFileNameFromReadFileName(bundleFileName, _defaultLang);
                        loadedBundle = updateResourceBundleForBundleFileName(defaultBundleFileName);
                        if (isKeyNotFoundInBundle(translationKey, loadedBundle)) {

                            // finally use translation from really default bundle coming from resources
                            loadedBundle = updateResourceBundleForBundleFileName(bundleFileName);
                            if (isKeyNotFoundInBundle(translationKey, loadedBundle)) {
                                _logger.warn("Key " + translationKey + " not found in bundle " + bundleFileName);
                            }
                        }
                    }

                    // After the last fallback fails, loadedBundle is the base bundle or null. The
                    // key is then missing, so actualizeAllTranslationsMap logs the error and
                    // leaves it out.
                    actualizeAllTranslationsMap(translationKey, loadedBundle);
                }
            }
        } catch (XPathExpressionException ex) {
            ex.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private boolean isKeyNotFoundInBundle(String translationKey, ResourceBundle loadedBundle) {
        if (loadedBundle == null) { return true; }

        String translation = null;
        try {
            translation = loadedBundle.getString(translationKey);
        } catch (Throwable th) {
            _logger.trace("Key " + translationKey + " not found in bundle "  + loadedBundle);
            return true;
        }

        if (translation == null) { return true; }

        return false;
    }


    public static String createToken(String key) {
        // Builds the form that I18N_PATTERN matches: "title" becomes "i18n{title}". A null key
        // gives null.
        return key != null ? I18N_FUNC + "{" + key + "}" : null;
    }

    private String getTranslationFromDefinedBundle(String key) {
        return (String) _allTranslations.get(key);
    }

    private ResourceBundle getDefaultBundle() {
        return _defaultBundle;
    }

    /**
     * Replaces <code>i18n{<i>translation_key</i>}</code> within the input string
     * with a translation. The translation is first looked up among the
     * translations collected from the bundles referenced in the document; if
     * none is found there, it is looked up in the default bundle of the view.
     * If there is no default bundle, the whole input text is used as
     * replacement.
     * 
     * @param input
     *            the input text
     * @return the translated text, or null if the input is null
     * @throws MissingResourceException
     *             if a key is neither among the collected translations nor
     *             in the default bundle.
     */
    public String localize(String input) throws MissingResourceException {

        if (input == null) { return input; }

        StringBuffer output = new StringBuffer();
        Matcher m = I18N_PATTERN.matcher(input);
        int current = 0;
        // The reluctant group stops at the first closing brace. "i18n{a} i18n{b}" gives keys "a"
        // and "b", and a key cannot contain "}". An unclosed "i18n{" is copied unchanged.
        while (m.find()) {
            String key = m.group(1);
            String replacement = getTranslationFromDefinedBundle(key);
            if (replacement == null) {
                replacement = getDefaultReplacement(input, key);
            }

            // now construct output string
            output.append(input.substring(current, m.start()));
            output.append(replacement);
            current = m.end();
        }
        output.append(input.substring(current));

        return output.toString();
    }

    private String getDefaultReplacement(String input, String key) {
        if (getDefaultBundle() == null) {
            return input;
        } else {
            // getString throws MissingResourceException for an unknown key, and it propagates out
            // of localize.
            String replacement = getDefaultBundle().getString(key);
            return replacement;
        }
    }

    private void actualizeAllBundlesMap(String bundleFileName, ResourceBundle resourceBundle) {
        // Only loaded bundles are cached, so a missing file is looked up again on every later
        // request for it.
        if (!_allResourceBundles.containsKey(bundleFileName) && resourceBundle != null) {
            if (_logger.isTraceEnabled()) {
                _logger.trace("Actualize allBundlesMap " + bundleFileName);
            }
            _allResourceBundles.put(bundleFileName, resourceBundle);
        }
    }

    private void actualizeAllTranslationsMap(String translationKey, ResourceBundle resourceBundle) {
        // The first translation found for a key wins. A later ResourceString with the same key,
        // even from another bundle, does not overwrite it.
        if (!_allTranslations.containsKey(translationKey) && resourceBundle != null) {
            String translationValue = "";
            try {
                translationValue = resourceBundle.getString(translationKey);
            } catch (MissingResourceException ex) {
                ErrorManager.handleError(ex, this);
                return;
            }
            _allTranslations.put(translationKey, translationValue);
            if (_logger.isTraceEnabled()) {
                _logger.trace("Actualize translation key " + translationKey + " with " + translationValue);
            }
        }
    }

    private ResourceBundle updateResourceBundleForBundleFileName(String bundleFileName) {
        ResourceBundle retBundle = _allResourceBundles.get(bundleFileName);
        if (retBundle == null) {
            retBundle = loadBundle(bundleFileName);
            actualizeAllBundlesMap(bundleFileName, retBundle);
        }
        return retBundle;
    }
}
