/*
 * Receives messages for a subject, takes the SECS service it talks back through, and can push its
 * whole configuration to the equipment.
 */
package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.msg.ZSecsMsg;

public interface SecsNotificationDispatcher extends ServiceSubjectListener {

	void messageReceived(ZSecsMsg zsecsMsg);

	void setSecsService(SecsService secsService);
	
	void sendConfigToEquipment() throws ServiceException;

}
