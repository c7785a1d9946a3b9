/*
 * Represents a stream 6 function 21 message with the same shape as S6F19: the whole data is one
 * report id component. It is built from a component or from a number wrapped as an RPTID item, or
 * parsed from a received message without checking the body.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;

public class S6F21
extends StreamFunction
{
	private static final byte STREAM			= 6;
	private static final byte FUNCTION			= 21;

	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	public S6F21(SecsComponent reportId)
	{
		super(STREAM, FUNCTION, true, reportId);
	}

	public S6F21(long reportId)
	{
		// For example 5 becomes an RPTID data item holding 5, which is passed as the whole message
		// data.
		super(STREAM, FUNCTION, true, SecsDataItem.createDataItem(SecsDataItem.ItemName.RPTID, Long.valueOf(reportId)));
	}

	public S6F21(SecsMessage secsMessage)
	throws IllegalDataException
	{
		super(checkHeader(secsMessage, STREAM, FUNCTION), parseMessage(secsMessage));
	}

	protected static SecsComponent parseMessage(SecsMessage secsMessage)
	throws IllegalDataException
	{
		// The body is returned as it arrived, so no check confirms it is an id item.
		return secsMessage.getData();
	}

	public SecsComponent getReportId()
	{
		return (SecsComponent)super.getData();
	}
}
