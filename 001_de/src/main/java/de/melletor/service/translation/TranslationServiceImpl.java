/*
 * Looks up localized messages in a Spring ResourceBundleMessageSource for one language at a time.
 * When no message exists for a key, it returns the key itself. setLanguage turns the language
 * string into the Locale used for every lookup. The bundle must be supplied through
 * setTranslationBundle before any lookup is made.
 */
package de.melletor.service.translation;

import de.melletor.services.base.ZObject;

import java.util.Locale;

import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.ResourceBundleMessageSource;

public class TranslationServiceImpl extends ZObject implements TranslationService {
	
	private static final long serialVersionUID = 1L;
	private Locale _locale;
	private String _language;
	private ResourceBundleMessageSource _translationBundle;

	/**
	 * Starts in the JVM default locale's language, for example "de" when the default locale is
	 * German.
	 */
	public TranslationServiceImpl() {
		this(Locale.getDefault().getLanguage());
	}
	/**
	 * The ZObject name is fixed here from the starting language; a later setLanguage changes the
	 * lookup locale but not this name.
	 */
	public TranslationServiceImpl(String language) {
		super("TranslationService_" + language);
		setLanguage(language);
	}
	public String getLanguage() {
		return _language;
	}
	/**
	 * Stores the string and rebuilds the Locale from it, so the two fields always change together.
	 */
	public void setLanguage(String language) {
		_language = language;
		_locale = new Locale(language);
	}
	/**
	 * Arguments fill MessageFormat placeholders in order, so a message "Hello {0}" with {"world"}
	 * yields "Hello world".
	 */
	public String getReplacedTranslation(String key, Object[] replacement) {
		try {
			return _translationBundle.getMessage(key, replacement, _locale);
		} catch (NoSuchMessageException e) {
			return key;
		}
	}
	public String getTranslation(String key) {
		try {
			// No arguments are passed, so any placeholders in the message are not filled.
			return _translationBundle.getMessage(key, null, _locale);
		} catch (NoSuchMessageException e) {
			return key;
		}
	}
	public ResourceBundleMessageSource getTranslationBundle() {
		return _translationBundle;
	}
	public void setTranslationBundle(ResourceBundleMessageSource translationBundle) {
		_translationBundle = translationBundle;
	}
}
