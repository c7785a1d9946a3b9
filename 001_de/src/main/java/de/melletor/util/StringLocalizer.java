/*
 * Resolves localized texts by key and fills in MessageFormat arguments when any are given. Each
 * localize overload takes a base name directly or from a class name, uses the given or default
 * locale, and calls getLocalizedString to search the bundles. The two static base-name lists are
 * shared by all callers and stay empty until code adds to them through the getters.
 */
package de.melletor.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StringLocalizer {

	/**
	 * Reads only .properties bundles and never retries with the JVM default locale.
	 */
	private static final ResourceBundle.Control PROPERTIES_CONTROL = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

	private static final Log LOG = LogFactory.getLog(StringLocalizer.class);

	private static final List<String> DEFAULT_BASENAMES = new ArrayList<String>();

	private static final List<String> PREFERRED_BASENAMES = new ArrayList<String>();

	/**
	 * Returns the live list, so adding to it changes every later lookup.
	 */
	public static List<String> getDefaultBaseNames() {
		return DEFAULT_BASENAMES;
	}

	public static List<String> getPreferredBaseNames() {
		return PREFERRED_BASENAMES;
	}

	/**
	 * Order of search: each preferred bundle with "baseName.key" and then with plain key, then the
	 * bundle named baseName with plain key, then each default bundle the same two ways. A missing
	 * bundle or key throws MissingResourceException, which moves on to the next try. For example,
	 * with baseName "a.Foo" and key "title", a preferred bundle is first asked for "a.Foo.title",
	 * then "title".
	 */
	private static String getLocalizedString(String baseName, String key, Locale locale) {

		for (String myBaseName : PREFERRED_BASENAMES) {

			try {

				return findString(baseName, baseName + '.' + key, locale, myBaseName);

			} catch (MissingResourceException e) {
				try {
					return findString(baseName, key, locale, myBaseName);
				} catch (MissingResourceException e2) {
					// ignored
				}
			}
		}

		try {

			return findString(baseName, key, locale, baseName);

		} catch (MissingResourceException e) {

			for (String myBaseName : DEFAULT_BASENAMES) {

				try {

					return findString(baseName, baseName + '.' + key, locale, myBaseName);

				} catch (MissingResourceException e2) {
					try {
						return findString(baseName, key, locale, myBaseName);
					} catch (MissingResourceException e3) {
						// ignored
					}
				}
			}

			// If no bundle has the key, the key itself becomes the text.
			return key;
		}
	}

	private static String findString(String baseName, String key, Locale locale, String myBaseName) {

		String string = ResourceBundle.getBundle(myBaseName, locale, PROPERTIES_CONTROL).getString(key);

		logFoundString(baseName, key, myBaseName, string);

		return string;
	}

	private static void logFoundString(String baseName, String key, String myBaseName, String string) {

		if (LOG.isTraceEnabled()) {

			LOG.trace("found localized string for baseName=" + baseName + ", key=" + key + " in " + myBaseName + ": " + string);
		}
	}

	public static String localize(Class<?> clazz, String key, Object... arguments) {

		return format(getLocalizedString(clazz.getName(), key, Locale.getDefault()), arguments);
	}

	public static String localize(String baseName, String key, Object... arguments) {

		return format(getLocalizedString(baseName, key, Locale.getDefault()), arguments);
	}

	public static String localize(Locale locale, Class<?> clazz, String key, Object... arguments) {

		return format(getLocalizedString(clazz.getName(), key, locale), arguments);
	}

	public static String localize(Locale locale, String baseName, String key, Object... arguments) {

		return format(getLocalizedString(baseName, key, locale), arguments);

	}

	/**
	 * Without arguments the text is returned untouched, so quotes and braces in it are not treated
	 * as MessageFormat syntax.
	 */
	private static String format(String text, Object... arguments) {

		if (arguments != null && arguments.length > 0) {

			return MessageFormat.format(text, arguments);

		} else {

			return text;
		}
	}

}
