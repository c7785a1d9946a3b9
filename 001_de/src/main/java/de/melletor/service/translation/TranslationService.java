/*
 * Contract for looking up messages by key in a settable language, with or without replacement
 * arguments.
 */
package de.melletor.service.translation;

public interface TranslationService {
	String getLanguage();
	void setLanguage(String language);
	String getReplacedTranslation(String key, Object[] replacement);
	String getTranslation(String key);
}
