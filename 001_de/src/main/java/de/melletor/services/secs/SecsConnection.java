/*
 * Declares the operations a SECS connection adds to ServiceConnection: connecting on a port, three
 * ZSecsMsg send or request calls, a process-program send that returns an int, and a getter and
 * setter for a ServiceDeviceAdapter.
 */
package de.melletor.services.secs;

import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.pipe.ServiceDeviceAdapter;

public interface SecsConnection extends ServiceConnection {
	public void connect(int port) throws ServiceException;

	public ZSecsMsg sendMsg(ZSecsMsg sndMsg) throws SecsServiceException;

	public void sendMessage(ZSecsMsg zSecsMsg) throws SecsServiceException;

	public ZSecsMsg requestMessage(ZSecsMsg zSecsMsg) throws SecsServiceException;

	public int sendProcessProgram(String ppid, byte[] ppbody, String ppFormat) throws SecsServiceException;
	
	public ServiceDeviceAdapter getDevAdapter();	

	public void setDevAdapter(ServiceDeviceAdapter devAdapter);
}
