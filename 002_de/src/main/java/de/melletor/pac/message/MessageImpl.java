/*
 * Holds one message's level, creation time, owning class and translation key with arguments, and
 * produces the localized text only when asked.
 */
package de.melletor.pac.message;

import de.melletor.uiManager.SessionHelper;

import java.util.Date;

/**
 * A message, displayed in the internal message list (e.g. in the message area)
 * 
 *
 */
public class MessageImpl implements Message {

	private final MessageLevel _level;
	private final Date _time;
	private Class<?> _clazz;
	private String _translationKey;
	private Object[] _translationArguments;

	/**
	 * Creates a new Message.
	 */
	public MessageImpl(final MessageLevel level, final Class<?> clazz,
			final String translationKey, final Object... translationArguments) {

		// The time is taken when the message is constructed, not when it is shown.
		_time = new Date();
		_level = level;
		_clazz = clazz;
		_translationKey = translationKey;
		_translationArguments = translationArguments;
	}

	@Override
	public MessageLevel getLevel() {
		return _level;
	}

	@Override
	public Date getTime() {
		return _time;
	}

	@Override
	public String getTranslatedMessage() {
		// Translated anew on each call from the stored class, key and arguments.
		return SessionHelper.getLocalizedString(_clazz, _translationKey,
				_translationArguments);
	}

	@Override
	public Object[] getTranslationArguments() {
		// Returns the stored array itself, not a copy.
		return _translationArguments;
	}

	@Override
	public String getTranslationKey() {
		return _translationKey;
	}
}
