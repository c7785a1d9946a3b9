package de.melletor.services.secs.smlpipe;

import de.melletor.services.secs.pipe.IPipeReader;
import de.melletor.services.secs.pipe.PipeEvent;
import de.melletor.services.secs.pipe.PipeMessageHandler;

/**
 * Forwards the raw text of start and stop events unparsed. SecsPipeSMLConnection splits it into
 * date, event, ids and driver version.
 */
public class StartStopMessageHandler extends PipeMessageHandler{
	private final PipeSMLMessageListener _messageListener;

	public StartStopMessageHandler(PipeSMLMessageListener messageListener,IPipeReader pr){
		super(pr,66);
		_messageListener=messageListener;
	}

	/**
	 * Implements the abstract method of PipeMessageHandler. <p>
	 * Will handle a pipeEvent(a message from a bridge), but only if it is a:
	 * <li>StartStop-message
	 * @see PipeMessageHandler#handle
	 */
	@Override
	protected void handle(PipeEvent pe) {
		String msg = pe.getMsg();
		_messageListener.startstopReceived(msg);
	}
}
