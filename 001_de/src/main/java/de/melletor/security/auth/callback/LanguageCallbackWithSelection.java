package de.melletor.security.auth.callback;

import de.melletor.uiManager.SessionHelper;

import java.util.Locale;

import javax.security.auth.callback.LanguageCallback;

/**
 * Implements a LanguageCallbackWithSelection as a Serializable for tunneled execution.
 */
public class LanguageCallbackWithSelection extends LanguageCallback {
	private static final long serialVersionUID = -6452752386254545313L;

	/** The prompt describing the query. */
	private final String _prompt;

	/** The choices for Locale selection. */
	private final Locale[] _supportedLocales;

	public LanguageCallbackWithSelection(Locale[] supportedLocales) {
		if (supportedLocales == null) {
			throw new IllegalArgumentException("supportedLocales must not be null");
		}
		if (supportedLocales.length == 0) {
			throw new IllegalArgumentException("supportedLocales must not be empty");
		}
		_prompt = getPromptLocalized();
		_supportedLocales = supportedLocales;
	}

	public static String getPromptLocalized() {
		return SessionHelper.getLocalizedString(LanguageCallbackWithSelection.class, "Prompt");
	}

	/**
	 * @return the pre-localized prompt for the query.
	 */
	public String getPrompt() {
		return _prompt;
	}

	/**
	 * @return the Locales to choose from.
	 */
	public Locale[] getSupportedLocales() {
		return _supportedLocales;
	}
}
