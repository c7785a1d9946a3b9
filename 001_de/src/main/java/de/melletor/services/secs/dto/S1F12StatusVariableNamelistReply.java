/*
 * Concrete S1F12 reply. Its constructors take a prepared status variable list, start empty, or
 * parse a SecsMessage; parsing throws ServiceException on any other stream or function.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S1F12StatusVariableNamelistReply
extends S1F12StatusVariableNamelistReplyDto
	{
	public S1F12StatusVariableNamelistReply(StatusVariableList statusVariableList)
		{
		super(statusVariableList);
		}

	public S1F12StatusVariableNamelistReply()
		{
		}

	public S1F12StatusVariableNamelistReply(SecsMessage message)
	  throws ServiceException
		{
		parseMessage(message);
		}
	}
