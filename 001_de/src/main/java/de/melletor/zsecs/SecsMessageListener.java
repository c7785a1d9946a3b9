package de.melletor.zsecs;

/**
 * Same callback as SecsMessageListenerOnEquipment, but it declares no checked exceptions.
 */
public interface SecsMessageListener extends SecsMessageListenerOnEquipment {

	/**
	 * Notified on new messages.
	 * 
	 * @param msg
	 *            Received {@link SecsMessage}
	 */
	@Override
	void onMessage(SecsMessage msg);

}
