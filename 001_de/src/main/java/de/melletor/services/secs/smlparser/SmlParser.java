/*
 * Parses SML text into a SecsMessage and converts it to a ZSecsMsg; a syntax error surfaces as
 * SmlParseException.
 */
package de.melletor.services.secs.smlparser;

import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.sml.SmlAsciiParser;
import de.melletor.zsecs.sml.SmlParseException;

public class SmlParser {
	
	public ZSecsMsg parse(String message) throws SmlParseException{
		SecsMessage secsMessage = new SmlAsciiParser().parse(message);
		return MsgConverter.convertToZSecsMsg(secsMessage);
	}
		
}
