/*
 * Concrete S1F11 request whose reply type is S1F12StatusVariableNamelistReply. Its constructors
 * build the SVID list from a collection or fill it by parsing a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

import java.util.Collection;

public class S1F11StatusVariableNamelistRequest
extends S1F11StatusVariableNamelistRequestDto<S1F12StatusVariableNamelistReply>
	{
	public S1F11StatusVariableNamelistRequest()
		{
		super();
		}

	public S1F11StatusVariableNamelistRequest(Collection<SecsComponent<?>>collection)
		{
		// Adds the elements in iteration order; an empty collection gives a request with an empty
		// list.
		for (SecsComponent<?> element: collection)
			{
			addSVID(element);
			}
		}

	public S1F11StatusVariableNamelistRequest(SecsMessage message)
	  throws ServiceException
		{
		parseMessage(message);
		}

	public void addSVID(SecsComponent<?> svid)
		{
		getData().addSVID(svid);
		}
	}
