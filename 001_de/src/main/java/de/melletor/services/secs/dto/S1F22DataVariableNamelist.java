/*
 * Concrete S1F22 name list message that wraps a given DataVariableList, starts empty, or parses a
 * received SecsMessage into its list.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S1F22DataVariableNamelist extends S1F22DataVariableNamelistDto {
 
	public S1F22DataVariableNamelist(DataVariableList dataVariableList) {
		super(dataVariableList);
	}

	public S1F22DataVariableNamelist() {
		super();
	}
	
	public S1F22DataVariableNamelist(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}
}
