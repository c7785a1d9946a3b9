/*
 * Concrete S2F45 message whose acknowledge type is S2F46VariableLimitAttributeAcknowledge; it is
 * built empty, from Data, or by parsing a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S2F45DefineVariableLimitAttributes extends S2F45DefineVariableLimitAttributesDto<S2F46VariableLimitAttributeAcknowledge>
{
	public S2F45DefineVariableLimitAttributes(Data data)
	{
		super(data);
	}
	public S2F45DefineVariableLimitAttributes() {}
	public S2F45DefineVariableLimitAttributes(SecsMessage message) throws ServiceException { parseMessage(message); }
}
