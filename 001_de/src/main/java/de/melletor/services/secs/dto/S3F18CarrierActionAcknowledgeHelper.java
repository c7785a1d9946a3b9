/*
 * Turns an acknowledge number item into a yes/no result and readable text, and formats error
 * entries for the S3F18 reply classes.
 */
package de.melletor.services.secs.dto;

import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;

class S3F18CarrierActionAcknowledgeHelper
{
/**
 * Reads only the first number. The values 0 and 4 count as accepted; any other value, and an empty
 * item, do not. caAck must not be null.
 */
public static  boolean isCarrierActionAccepted(SecsNumberItem<?> caAck)
{
	if (caAck.getSize() == 0)
	{
		return false;
	}
	else
	{
		switch (caAck.getNumber(0).intValue())
		{
			case 0:
			case 4:
				return true;
		}
		return false;
	}
}
	
/**
 * A value outside 0 to 6, such as 7, falls through the switch and gives "Other".
 */
public static String getAcknowledgeMessage(SecsNumberItem<?> caAck)
{
	if (caAck.getSize() == 0)
	{
		return "CAACK has no data";
	}
	else
	{
		switch (caAck.getNumber(0).intValue())
		{
			case 0: return "Accepted";
			case 1: return "Invalid command";
			case 2: return "Cannot perform now";
			case 3: return "Invalid data or argument";
			case 4: return "Acknowledge, request will be performed with completion signaled later by an event";
			case 5: return "Rejected. Invalid state";
			case 6: return "Command performed with errors";
		}
		return "Other";
	}
}
	
/**
 * Builds one segment that goes after the acknowledge text: index 0 starts with " -", later ones
 * with " /". Index 1 with ASCII code E2 and text jam gives " / ERRCODE=E2 ERRTEXT=jam".
 */
public static String getErrorMessage(int index, SecsComponent<?> errCode, String errText)
{
	StringBuilder sb = new StringBuilder();
	if (index == 0)
	{
		sb.append(" -");
	}
	else
	{
		sb.append(" /");
	}
	if (errCode == null && errText == null)
	{
		sb.append(" Unknown");
	}
	else
	{
		if (errCode != null)
		{
			sb.append(" ERRCODE=");
			if (errCode instanceof SecsAsciiItem)
			{
				sb.append(((SecsAsciiItem)errCode).getString());
			}
			else if (errCode instanceof SecsNumberItem)
			{
				// Only the first number is shown, as a long. A code of any other item type adds
				// just the label.
				sb.append(((SecsNumberItem<?>)errCode).getNumber(0).longValue());
			}
		}
		if (errText != null)
		{
			sb.append(" ERRTEXT=");
			sb.append(errText);
		}
	}
	
	return sb.toString();
}
}
