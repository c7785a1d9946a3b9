package de.melletor.pac.message;

import java.util.Date;

/**
 * A message, displayed in the internal message list (e.g. in the message area)
 *
 */
public interface Message {

	MessageLevel getLevel();

	Date getTime();

	String getTranslationKey();

	Object[] getTranslationArguments();
	
	String getTranslatedMessage();
}
