/*
 * Interprets a received S2F50 reply as an accepted flag and a readable HCACK text, building on the
 * data and parsing in S2F50HostCommandAcknowledgeDto. isCommandAccepted and getHCAckMessage both
 * return a fallback when the HCACK component is missing. For HCACK 3, getHCAckMessage walks the
 * parameter list and asks the private getCepAckMessage overloads for one text per parameter. The
 * recursive overload resolves a CEPACK that is itself a list into a name path and a numeric or
 * binary code, and the Number overload turns that code into words.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * 2, 50 BINARY
 * 
 */
public class S2F50HostCommandAcknowledge extends S2F50HostCommandAcknowledgeDto {

	public S2F50HostCommandAcknowledge(Data data) {
		super(data);
	}

	public S2F50HostCommandAcknowledge() {
		super();
	}

	public S2F50HostCommandAcknowledge(SecsMessage message)
			throws ServiceException {
		super();
		// Parsing starts from an empty Data, which parseMessage replaces; it throws
		// ServiceException if the message is not S2F50.
		this.parseMessage(message);
	}

	/**
	 * HCACK is zero or four.
	 * 
	 * @return true if accepted.
	 */
	public boolean isCommandAccepted() {
		if (getData() == null || getData().getHCAckComponent() == null) {
			return false;
		}
		// getHCAck reads a signed byte, so a code above 127 comes back negative and falls to
		// default, which returns false.
		switch (getData().getHCAck()) {
		case 0:
		case 4:
			return true;

		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		default:
			return false;
		}
	}

	public String getHCAckMessage() {
		if (getData() == null || getData().getHCAckComponent() == null) {
			return "Missing Data";
		}
		switch (getData().getHCAck()) {
		case 0:
			return "Accepted";
		case 1:
			return "Command does not exist";
		case 2:
			return "Cannot perform now";
		case 3: {
			Data.ParameterList parameterList = getData().getParameterList();
			if (parameterList != null && parameterList.getSize() > 0) {
				String commandNameIsUnknown = null;
				StringBuilder sb = new StringBuilder();
				// Only parameters with both CPNAME and CEPACK contribute. For example, ("A", 1)
				// and ("B", 2) give "Parameter name A does not exist / Illegal value specified for
				// parameter B".
				for (int i = 0; i < parameterList.getSize(); i++) {
					Data.ParameterList.Parameter parameter = parameterList.getParameter(i);
					SecsComponent<?> cepAck = parameter.getCEPAck();
					SecsComponent<?> cpName = parameter.getCPName();
					if (cepAck != null && cpName != null) {
						if(sb.length() > 0) {
							sb.append(" / ");
						}
						sb.append(getCepAckMessage(commandNameIsUnknown, cepAck, cpName));
					}
				}
				if (sb.length() > 0) {
					return sb.toString();
				}
			}
			// Reached when the list is empty or when no parameter has both parts.
			return "At least one parameter is invalid";
		}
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

	private String getCepAckMessage(String commandName, SecsComponent<?> cepAck, SecsComponent<?> cpName) {
		if (cepAck == null || cpName == null) {
			return "Missing data";
		}
		String cpNameAsString;
		if(commandName == null) {
			cpNameAsString = getStringValue(cpName); 
		} else {
			cpNameAsString = commandName + "/" + getStringValue(cpName); 
		}
		// A list CEPACK holds a nested name and code. With CPNAME "R" and CEPACK list ["S", binary
		// 2], the recursion passes "R" as commandName and the result is "Illegal value specified
		// for parameter R/S".
		if (cepAck instanceof SecsComposite) {
			SecsComposite secsComposite = (SecsComposite) cepAck;
			if (secsComposite.getSize() < 2) {
				return "Missing data";
			}
			cpName = secsComposite.getChild(0);
			cepAck = ((SecsComposite) cepAck).getChild(1);
			return getCepAckMessage(cpNameAsString, cepAck, cpName);
		}
		if (cepAck instanceof SecsNumberItem<?>) {
			// Only the first value of a numeric or binary CEPACK is used.
			Number cepAckValue = ((SecsNumberItem<?>) cepAck).getNumber(0);
			return getCepAckMessage(cpNameAsString, cepAckValue);
		}
		if (cepAck instanceof SecsBinary) {
			Byte cepAckValue = ((SecsBinary) cepAck).getByte(0);
			return getCepAckMessage(cpNameAsString, cepAckValue);
		}
		return "Undefined data format for CEPACK with parameter " + cpNameAsString;
	}

	private String getCepAckMessage(String cpNameAsString, Number cepAckValue) {
		int cepAckValueAsInt = cepAckValue.intValue();
		switch(cepAckValueAsInt) {
		case 0:
			return "No error";
		case 1:
			return "Parameter name " + cpNameAsString + " does not exist";
		case 2:
			return "Illegal value specified for parameter " + cpNameAsString;
		case 3:
			return "Illegal format specified for parameter " + cpNameAsString;
		case 4:
			return "Parameter name " + cpNameAsString + " not valid as used";
		default:
			// Unlisted codes, including negative bytes, keep the raw value in the text.
			return "Error code " + cepAckValue + " for parameter " + cpNameAsString;
		}
	}

	private String getStringValue(SecsComponent<?> cpName) {
		if(cpName instanceof SecsAsciiItem) {
			return ((SecsAsciiItem) cpName).getString();
		}
		if(cpName instanceof SecsNumberItem<?>) {
			SecsNumberItem<?> number = (SecsNumberItem<?>) cpName;
			if(number.getSize() == 1) {
				return number.getNumber(0).toString();
			}
			// Several numbers are shown through the value list's toString.
			return number.getValueList().toString();
		}
		// TODO support other formats
		return "(undefined CPNAME format)";
	}

}
