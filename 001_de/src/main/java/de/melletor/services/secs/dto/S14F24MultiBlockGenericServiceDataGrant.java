package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 *
 * Multi-block Grant (S14F24)
 *   The equipment grants or denies permission to use multi-block transfer. A confirming
response is expected in all cases. If permission to use multi-block is not granted, the
grant byte will have the value 1. In the case of equipment to host request, the host will respond with WAITBIT = "0" if permission to use multi-block is denied. Grant = 0 [Proceed]
if permission to use multi-block is granted.
 */
public class S14F24MultiBlockGenericServiceDataGrant extends S14F24MultiBlockGenericServiceDataGrantDto{


public S14F24MultiBlockGenericServiceDataGrant(SecsBinary gRANT)
{
	super(gRANT);
}

public S14F24MultiBlockGenericServiceDataGrant()
{
}

/**
 * Parses at once; throws ServiceException unless the message is S14F24, checked against the stream
 * and function the superclass constructor sets.
 */
public S14F24MultiBlockGenericServiceDataGrant(SecsMessage message) throws ServiceException
{
	parseMessage(message);
}
}
