/*
 * Builds SECS messages from configuration properties for one connection: a message to send as the
 * communication request, a message to wait for, and automatic replies keyed by stream and
 * function. Each value is read first under general keys and then under a key prefixed with the
 * connection name, and every lookup takes the previous result as its fallback. The text is parsed
 * as SML, and a parse failure is logged and yields null.
 */
package de.melletor.zsecs;

import de.melletor.util.PropertyHelper;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.sml.SmlAsciiParser;
import de.melletor.zsecs.sml.SmlParseException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.LogFactory;

public class SessionConfig {

	private String _connectionName = null;
	
	public SessionConfig() {
	}

	public SessionConfig(String connectionName) {
		_connectionName = connectionName;
	}

	/**
	 Response required. Returns null, if no response required.
	 */
	public SecsMessage getCommReqMsg() {
		// The older key is read first and the newer key gets it as fallback, so either name can
		// hold the message.
		String conReqMessage = PropertyHelper.getProperty("SecsConnectRequestMessage");
		conReqMessage = PropertyHelper.getProperty("SecsCommunicationRequestMessage", conReqMessage);
		if (_connectionName != null)
			conReqMessage = PropertyHelper.getProperty(_connectionName + ".SecsCommunicationRequestMessage", conReqMessage);
		try {
			return getSecsMessage(conReqMessage);
		} catch (SmlParseException e) {
			LogFactory.getLog(getClass()).warn("Unable to parse configuration for SecsCommunicationRequestMessage: " + conReqMessage);
		}
		return null;
	}
	
	/**
	 Auto answer for Static Messages
	 @return the configured message or Null, if not configured
	 */
	public SecsMessage getAutoReply(byte stream, byte function) {
		// The reply uses the next function number, so a request with stream 1 and function 13
		// looks up SecsAutoReply.S1F14.
		String streamFunction = "S" + stream + "F" + (function+1);
		String asciiMessage = PropertyHelper.getProperty("SecsAutoReply." + streamFunction);
		if (_connectionName != null)
			asciiMessage = PropertyHelper.getProperty(_connectionName + ".SecsAutoReply." + streamFunction, asciiMessage);
		if (asciiMessage != null) {
			// A TIME value builds an ASCII item with the current time. TIME(yyMMdd) uses the
			// pattern between the parentheses; otherwise the default pattern gives fourteen date
			// digits followed by a literal 00.
			if (asciiMessage.startsWith("TIME")) {
				String pattern = "yyyyMMddHHmmss00";
				int startIdx = asciiMessage.indexOf('(') + 1;
				int endIdx = asciiMessage.indexOf(')');
				if (startIdx > 0 && endIdx >= 0) 
					pattern = asciiMessage.substring(startIdx, endIdx);
				String time = new SimpleDateFormat(pattern).format(new Date());
				return new SecsMessage(stream, (byte)(function+1), false, new SecsAsciiItem(time));
			} else {
				try {
					return getSecsMessage(asciiMessage);
				} catch (SmlParseException e) {
					LogFactory.getLog(getClass()).warn("Unable to parse SecsAutoReply configuration for " + streamFunction + ": " + asciiMessage);
				}
			}
		}
		return null;
	}

	/**
	 Response optional. Returns null, if no response required.
	 */
	public SecsMessage getWaitForCommunicationRequest() {
		String conReqMessage = PropertyHelper.getProperty("WaitForConnectRequest");
		conReqMessage = PropertyHelper.getProperty("WaitForCommunicationRequest", conReqMessage);
		if (_connectionName != null)
			conReqMessage = PropertyHelper.getProperty(_connectionName + ".WaitForCommunicationRequest", conReqMessage);
		try {
			return getSecsMessage(conReqMessage);
		} catch (SmlParseException e) {
			LogFactory.getLog(getClass()).warn("Unable to parse configuration for WaitForCommunicationRequest: " + conReqMessage);
		}
		return null;
	}

	private SecsMessage getSecsMessage(String asciiMessage) throws SmlParseException {
		// An unset or empty value means nothing is configured, so it returns null without parsing.
		if (asciiMessage == null || asciiMessage.equals(""))
			return null;
		SmlAsciiParser smlParser = new SmlAsciiParser();
		return smlParser.parse(asciiMessage);
	}

}
