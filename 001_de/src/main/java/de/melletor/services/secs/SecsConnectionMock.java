/*
 * A connection that opens no link to any equipment: connect, disconnect, reconnect and testConnect
 * do nothing and never throw, both message calls that expect a reply return null, sendMessage
 * discards its message, and sendProcessProgram reports 0. The only state it keeps is the device
 * adapter, which it hands back exactly as it was set.
 */
package de.melletor.services.secs;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.pipe.ServiceDeviceAdapter;

public class SecsConnectionMock extends ServiceConnectionImpl implements
		SecsConnection {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setDevAdapter is called, so getDevAdapter returns null on a fresh instance.
	 */
	private ServiceDeviceAdapter _devAdapter;

	public SecsConnectionMock(String name) {
		super(name);
	}

	@Override
	public void disconnect() throws ServiceException {
	}

	@Override
	public void connect(int timeout) throws ServiceException {
	}

	@Override
	public void reconnect() throws ServiceException {
	}

	@Override
	public void testConnect() throws ServiceException {
	}

	@Override
	public ServiceDeviceAdapter getDevAdapter() {
		return _devAdapter;
	}

	@Override
	public ZSecsMsg sendMsg(ZSecsMsg send) throws SecsServiceException {
		// Callers get null rather than a reply message, so they must handle a null return.
		return null;
	}

	@Override
	public void sendMessage(ZSecsMsg send) throws SecsServiceException {
	}

	@Override
	public ZSecsMsg requestMessage(ZSecsMsg send) throws SecsServiceException {
		return null;
	}

	@Override
	public int sendProcessProgram(String ppId, byte[] ppData, String format)
			throws SecsServiceException {
		return 0;
	}

	@Override
	public void setDevAdapter(ServiceDeviceAdapter devAdapter) {
		_devAdapter = devAdapter;
	}

}
