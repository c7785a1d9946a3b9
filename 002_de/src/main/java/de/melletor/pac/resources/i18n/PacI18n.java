package de.melletor.pac.resources.i18n;

import de.melletor.pac.PacConfig;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.StringLocalizer;

import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides all localized strings used in the package pac.
 * 
 */
public class PacI18n
{
	
	/**
	 * Unlike PacAllI18n, locale detection and lookup are left entirely to SessionHelper.
	 */
	public static String localize(String msgId, Object... arguments) {
		return SessionHelper.getLocalizedString(PacI18n.class, msgId, arguments);
	}
	
	private static Log LOG = LogFactory.getLog(PacI18n.class);

	/**
	 * (Re-)Initializes the current language to the current locale.
	 * <p>If a default locale (PacConfig.getDefaultLocale) exists, the default locale is used to initialize the languages.
	 * <p>Sets the preferred resource bundles given by PacConfig.getPreferredResourceBundles and the default resource bundles given by PacConfig.getDefaultResourceBundles.
	 * 
	 */
	public static void initializeLanguage()
	{
		
		String lang = PacConfig.getLanguage();
		LOG.info("Set current language: "+lang);
		// This changes the JVM-wide default locale, which PacAllI18n uses as its last fallback.
		initializeLocale();
		
		String[] prefbundles = PacConfig.getPreferredResourceBundles();
		// Only a non-empty array replaces the preferred base names. An empty one keeps whatever
		// was set before.
		if(prefbundles.length > 0){
			StringLocalizer.getPreferredBaseNames().clear();
			StringLocalizer.getPreferredBaseNames().addAll(Arrays.asList(prefbundles));
		}
		
		String[] defbundles = PacConfig.getDefaultResourceBundles();
		// Same rule for the default base names: an empty array leaves the current list untouched.
		if(defbundles.length > 0){
			StringLocalizer.getDefaultBaseNames().clear();
			StringLocalizer.getDefaultBaseNames().addAll(Arrays.asList(defbundles));
		}
	}
	
	private static void initializeLocale(){
		String locale = PacConfig.getDefaultLocale();
		if(locale != null){
			// Example: "de_DE" gives language "de", country "DE", variant "". A value made only of
			// underscores splits into an empty array and is logged as invalid.
			String[] tmp = locale.split("_"); //locale format: language_country_variant
			String language = null;
			String country = "";
			String variant = "";
			
			if(tmp.length > 0) language = tmp[0];
			if(tmp.length > 1) country = tmp[1];
			if(tmp.length > 2) variant = tmp[2];
			if(language != null){
			
				LOG.info("Set default locale: language='"+language+"', country='"+country+"', variant='"+ variant +"'.");
				Locale.setDefault(new Locale(language,country,variant));
			}else{
				LOG.warn("Invalid default locale: "+locale);
			}
			
		}
	}
	
}
