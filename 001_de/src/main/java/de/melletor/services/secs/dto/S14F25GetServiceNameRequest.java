package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 *
 * Getting the service name (S14F25)
 *   Request to host to get the content of the parameter (SPNAME) for the named service. A
confirming response is expected in all cases. Identifies SPNAME, and its value (SPVAL)
is returned, if the host does not recognize the SPNAME, the empty quotes are returned
(SPVAL="").
 */
public class S14F25GetServiceNameRequest extends S14F25GetServiceNameRequestDto<S14F26GetServiceNameData> {

public S14F25GetServiceNameRequest(Data data)
{
	super(data);
}

public S14F25GetServiceNameRequest()
{
}

/**
 * Fills this object straight from the given message through the inherited parseMessage.
 */
public S14F25GetServiceNameRequest(SecsMessage message) throws ServiceException
{
	parseMessage(message);
}
}
