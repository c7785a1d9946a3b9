/*
 * Concrete S2F42 reply that adds readable interpretation of the acknowledge codes.
 * isCommandAccepted and getHCAckMessage both read the code through getData(), return a fallback
 * when it is missing, and branch on the same byte values.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public class S2F42HostCommandAcknowledge extends S2F42HostCommandAcknowledgeDto {

	public S2F42HostCommandAcknowledge(S2F42HostCommandAcknowledgeDto.Data data) {
		super(data);
	}

	public S2F42HostCommandAcknowledge() {
		super();
	}

	public S2F42HostCommandAcknowledge(SecsMessage message) throws ServiceException {
		super();
		parseMessage(message);
	}

	/**
	 * Only codes 0 and 4 count as accepted, matching 'Accepted' and 'Command will be performed' in
	 * getHCAckMessage; a missing code and any other value give false.
	 */
	public boolean isCommandAccepted() {
		if (getData() == null || getData().getHCAckComponent() == null) {
			return false;
		}
		byte hcack = getData().getHCAck();
		switch (hcack) {
		case 0:
			return true;
		case 1:
			return false;
		case 2:
			return false;
		case 3:
			return false;
		case 4:
			return true;
		case 5:
			return false;
		case 6:
			return false;
		default:
			return false;
		}
	}

	/**
	 * A missing code gives 'Missing Data' and unlisted codes give 'Unknown'; code 3 is expanded
	 * per parameter below.
	 */
	public String getHCAckMessage() {
		if (getData() == null || getData().getHCAckComponent() == null) {
			return "Missing Data";
		}
		byte hcack = getData().getHCAck();
		switch (hcack) {
		case 0:
			return "Accepted";
		case 1:
			return "Command does not exist";
		case 2:
			return "Cannot perform now";
		case 3:
			// Example: parameters A with code 2 and B with code 0 give 'Illegal value specified
			// for parameter A / Parameter B accepted', each name being the toString of its
			// getValueList().
			S2F42HostCommandAcknowledgeDto.Data.ParameterList parameterList = getData().getParameterList();
			if (parameterList != null && parameterList.getSize() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < parameterList.getSize(); i++) {
					S2F42HostCommandAcknowledgeDto.Data.ParameterList.Parameter parameter = parameterList.getParameter(i);
					// Entries without a code or a name are skipped; if none remain, the generic
					// text after the loop is returned.
					if (parameter.getCPAckComponent() == null || parameter.getCPName() == null) {
						continue;
					}
					if (sb.length() > 0) {
						sb.append(" / ");
					}
					SecsComponent<?> cpName = parameter.getCPName();
					String parameterName = cpName.getValueList().toString();
					switch (parameter.getCPAck()) {
					case 0:
						sb.append("Parameter " + parameterName + " accepted");
						break;
					case 1:
						sb.append("Parameter Name " + parameterName + " does not exist");
						break;
					case 2:
						sb.append("Illegal value specified for parameter " + parameterName);
						break;
					case 3:
						sb.append("Illegal format specified for parameter " + parameterName);
						break;
					default:
						sb.append("Error code " + parameter.getCPAck() + " for " + parameterName);
						break;
					}
				}
				if (sb.length() > 0) {
					return sb.toString();
				}
			}
			return "At least one parameter is invalid";
		case 4:
			return "Command will be performed";
		case 5:
			return "Rejected, already in desired condition";
		case 6:
			return "No such object exists";
		default:
			return "Unknown";
		}
	}
}
