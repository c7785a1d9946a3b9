package de.melletor.pac.resources.i18n;

import com.vaadin.server.VaadinSession;

import de.melletor.uiManager.SessionHelper;
import de.melletor.util.StringLocalizer;

import java.util.Locale;

/**
 * Provides all localized GUI strings used in the package all.
 *
 */
public class PacAllI18n {
	
	/**
	 * Looks the message up in the bundle named after PacAllI18n itself, not after the caller.
	 */
	public static String localize(String msgId, Object... arguments) {
		return localize(PacAllI18n.class, msgId, arguments);
	}

	public static String localize(Class<?> callerClass, String msgId, Object... arguments) {
		return localize(null, callerClass, msgId, arguments);
	}

	/**
	 * Localizes the string identified by msgId. BaseName for retrieval of the
	 * string is callerClass.getName().
	 *
	 * The order of detection of the locale is: given locale, Vaadin session
	 * locale, session locale, default locale.
	 * 
	 * @param fallbackLocale
	 *            the locale used to localize the message; null == detect the
	 *            locale
	 * @param callerClass
	 *            the class used as the basename of the resource bundle to
	 *            lookup the string.
	 * @param msgId
	 *            the id of the message
	 * @param arguments
	 *            optional arguments to be replaced inside the message
	 * @return the localized string
	 */
	public static String localize(Locale fallbackLocale, Class<?> callerClass, String msgId, Object... arguments) {
		// Each source is tried only if the one before yields null. Locale.getDefault() ends the
		// chain, so StringLocalizer always gets a locale.
		Locale loc = fallbackLocale;
		if (loc == null)
			loc = (VaadinSession.getCurrent() != null ? VaadinSession.getCurrent().getLocale() : null);
		if (loc == null)
			loc = SessionHelper.getSessionLocale();
		if (loc == null)
			loc = Locale.getDefault();
		// callerClass must not be null. Its fully qualified name is the bundle base name.
		return StringLocalizer.localize(loc, callerClass.getName(), msgId, arguments);
	}

}
