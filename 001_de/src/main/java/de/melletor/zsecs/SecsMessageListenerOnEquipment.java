package de.melletor.zsecs;

/**
 * A listener that may reject a message by throwing. The session answers each declared exception
 * with a system error message.
 */
public interface SecsMessageListenerOnEquipment {

	/**
	 * Notified on new messages.
	 * @param msg Received {@link SecsMessage}
	 */
	void onMessage(SecsMessage msg) throws UnrecognizedStreamException, UnrecognizedFunctionException, IllegalDataException, DataToLongException;
	
	
}
