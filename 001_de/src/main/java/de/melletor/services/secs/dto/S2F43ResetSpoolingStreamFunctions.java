/*
 * Concrete S2F43 request that is created empty or parsed from a message; addStreamFunction appends
 * one stream entry to its data and fills that entry's function list with the given function ids in
 * iteration order.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

import java.util.Collection;

public class S2F43ResetSpoolingStreamFunctions extends S2F43ResetSpoolingStreamFunctionsDto<S2F44ResetSpoolingAcknowledge> {

	public S2F43ResetSpoolingStreamFunctions() {
		super();
	}

	public S2F43ResetSpoolingStreamFunctions(SecsMessage message) throws ServiceException {
		super();
		parseMessage(message);
	}

	public void addStreamFunction(short stream, Collection<Short> functions) {
		S2F43ResetSpoolingStreamFunctionsDto.Data.Stream streamDefinition = getData().addStream();
		streamDefinition.setStreamID(stream);
		for (Short function : functions) {
			streamDefinition.getFunctionList().addFunctionID(function);
		}
	}
}
