package de.melletor.services.udp;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service that listens on a local UDP port and turns each received datagram into an event for the
 * DEO event dispatcher. The constructor binds the port, which starts reading, and registers this
 * service as a listener on its connection, so every datagram reaches onIncomingData on the
 * connection's listener thread. Further listeners can be added and get the same datagrams.
 */
public class UdpServerService extends UdpClientService implements IncomingDataListener {

	private static final String DEO_CATEGORY = "UdpIn";
	private static final String DEO_TRIGGER_INCOMING_DATA = "IncomingData";

	private static final String DEO_BINDING_UDP_SERVICE = "UdpService";
	private static final String DEO_BINDING_UDP_MESSAGE = "UdpMessage";

	@Autowired(required = true)
	private DeoManager _deoManager;

	/**
	 * Service which starts a UDP server which listens for incoming data
	 * @throws ServiceException 
	 */
	public UdpServerService(String name, int localPort) throws ServiceException {
		super(name, new UdpConnection(name + "-Connection", new DefaultMessageParser(), localPort));
		
		getConnection().addIncomingDataListener(this);
	}
	
	public void addIncomingDataListener( IncomingDataListener listener) {
		getConnection().addIncomingDataListener(listener);
	}

	@DeoTrigger(category = DEO_CATEGORY, id = DEO_TRIGGER_INCOMING_DATA, 
			input = { 
				@DeoParameter(id = DEO_BINDING_UDP_SERVICE, type = UdpService.class), 
				@DeoParameter(id = DEO_BINDING_UDP_MESSAGE, type = Datagram.class) 
				})
	@Override
	public void onIncomingData( Datagram message ) {
		// The keys must match the DeoParameter ids of the trigger annotation, so the dispatcher
		// can bind this service and the datagram.
		final Map<String, Object> runtimeParameters = new HashMap<String, Object>();

		runtimeParameters.put( DEO_BINDING_UDP_SERVICE, this);
		runtimeParameters.put( DEO_BINDING_UDP_MESSAGE, message);

		notifyDeoEvent( DEO_TRIGGER_INCOMING_DATA, runtimeParameters);
	}
		
	protected Object notifyDeoEvent( String trigger, Map<String, Object> args) {
		// Without a manager the event is dropped and null is returned.
		if ( _deoManager == null) {
			return null;
		}

		try {
			return _deoManager.getDeoEventDispatcher().notifyEvent( getName(), DEO_CATEGORY, trigger, args);
		} catch ( DeoExecutionException e) {
			// A failing event handler is reported to ErrorManager and gives null, so the listener
			// thread carries on with the next datagram.
			ErrorManager.handleError( e, this);
			return null;
		}
	}
	
}
