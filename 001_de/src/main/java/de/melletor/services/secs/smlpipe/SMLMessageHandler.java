/*
 * Receives pipe events through the base handler, parses each one as SML and forwards the result to
 * the listener given at construction. SecsPipeSMLConnection is one such listener.
 */
package de.melletor.services.secs.smlpipe;

import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.pipe.IPipeReader;
import de.melletor.services.secs.pipe.PipeEvent;
import de.melletor.services.secs.pipe.PipeMessageHandler;
import de.melletor.services.secs.smlparser.SmlParser;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.sml.SmlParseException;

public class SMLMessageHandler extends PipeMessageHandler{
	private final PipeSMLMessageListener _messageListener;

	public SMLMessageHandler(PipeSMLMessageListener messageListener,IPipeReader pr){
		super(pr,90);
		_messageListener=messageListener;
	}

	/**
	 * Implements the abstract method of PipeMessageHandler. <p>
	 * Will handle a pipeEvent(a message from a bridge), but only if it is an:
	 * <li>Sml-RequestAnswer
	 * @see PipeMessageHandler#handle
	 */
	@Override
	protected void handle(PipeEvent pe) {
		ZSecsMsg msg = null;
		SmlParser smlParser = new SmlParser();
		try {		
			String pipeString = pe.getMsg();
			String parseMessage;
			// Everything after the last comma is dropped before parsing, so "S1F1 W.,7" becomes
			// "S1F1 W.". With no comma, or a comma only at index 0, the whole string is parsed.
			int pos=pipeString.lastIndexOf(",");
			if (pos > 0) {
				parseMessage = pipeString.substring(0, pos);					
			} else {
				parseMessage = pipeString;
			}
			msg = smlParser.parse(parseMessage);
		} catch (SmlParseException e) {
			getLog().error("parseResult(): failed to parse secs message",e);
			ErrorManager.handleError(e,this);
		}
		// This line is also reached after a parse failure, so the listener then receives null.
		_messageListener.messageReceived(msg);		
	}
}
