package de.melletor.services.openprotocol.message;

/**
 * Communication start, the first message sent to the controller. Carries no data fields; the
 * controller answers with MID 0002 or MID 0004.
 */
public class Mid0001ComStart extends OPMessage
{
	/**
	 * public ctr
	 * 
	 * @param rev
	 *            the revision of the MID 0002 wanted in reply
	 * @param station
	 *            station number
	 * @param spindle
	 *            spindle number
	 * @param sequenceNumber
	 *            sequence number
	 * @param nrOfMsgParts
	 *            number of message parts
	 * @param msgPartNr
	 *            message part number
	 */
	public Mid0001ComStart(int rev, int station, int spindle, int sequenceNumber, int nrOfMsgParts,
			int msgPartNr)
	{
		this(new OPHeader(1, rev, false, station, spindle, sequenceNumber, nrOfMsgParts, msgPartNr));
	}

	/**
	 * protected ctr
	 * 
	 * @param header
	 *            the message header
	 */
	protected Mid0001ComStart(OPHeader header)
	{
		super(header);
	}

	@Override
	protected void dataFromWireFormat(String data)
	{
		// nothing to do here
	}

	@Override
	protected String dataToWireFormat()
	{
		return "";
	}

	@Override
	public String toString()
	{
		return "Mid0001ComStart [" + getHeader() + "]";
	}

}
