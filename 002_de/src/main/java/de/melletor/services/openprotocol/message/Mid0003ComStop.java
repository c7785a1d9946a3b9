package de.melletor.services.openprotocol.message;

/**
 * Carries no data fields; only the header is meaningful.
 */
public class Mid0003ComStop extends OPMessage
{
	/**
	 * public default ctr
	 */
	public Mid0003ComStop()
	{
		// Header for MID 3, revision 1.
		this(new OPHeader(3, 1, false, 0, 0, 0, 0, 0));
	}

	/**
	 * protected ctr
	 * 
	 * @param header
	 *            the message header
	 */
	protected Mid0003ComStop(OPHeader header)
	{
		super(header);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.melletor.services.openprotocol.message.OPMessage#dataFromWireFormat(java.lang.String
	 * )
	 */
	@Override
	protected void dataFromWireFormat(String data)
	{
		// nothing to do here
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.melletor.services.openprotocol.message.OPMessage#dataToWireFormat()
	 */
	@Override
	protected String dataToWireFormat()
	{
		// No payload, so the data part is always empty and any incoming data is ignored.
		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "Mid0003ComStop [" + getHeader() + "]";
	}

}
