package de.melletor.pac.message;

import de.melletor.util.data.ObservableList;

import org.apache.commons.logging.Log;

/**
 * A MessageLogger logs Messages into a MessageList
 *
 */
public interface MessageLogger extends Log {
	
	String getName();
	
	/**
	 * The key becomes the stored message's translation key.
	 */
	void addMessage(String key);
	
	void clearMessages();

	ObservableList<Message> getMessageList();
}
