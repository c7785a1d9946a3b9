/*
 * Answers the alive-check request on the server side. It registers under the alive-check request
 * name and gives the base class one shared receiver. That receiver answers every returning request
 * with a single zero byte, whatever the data, so any reply shows the process responds.
 */
package de.melletor.remote.alivecheck;

import de.melletor.remote.AbstractRequestHandler;
import de.melletor.remote.AbstractStreamRequestServer;
import de.melletor.remote.RemoteReceiver;

public class AliveCheckRequestHandler extends AbstractRequestHandler {
	static final String REQUEST = "AliveCheckRequest";
	private final AliveCheckRequestReceiver _aliveCheckRequestReceiver = new AliveCheckRequestReceiver();

	public AliveCheckRequestHandler(AbstractStreamRequestServer requestServer) {
		super(requestServer);
	}

	@Override
	public String getSupportedRequest() {
		return REQUEST;
	}

	@Override
	protected RemoteReceiver getReceiver() {
		return _aliveCheckRequestReceiver;
	}

	private class AliveCheckRequestReceiver implements RemoteReceiver {
		@Override
		public void receiveClosed() {
			getLogger().debug("Closed AliveCheckRequestSenderConnection[" + REQUEST + "]");
		}

		@Override
		public void receive(byte[] data) {
		}

		@Override
		public byte[] receiveReturn(byte[] data) {
			return new byte[1];
		}
	}
}
