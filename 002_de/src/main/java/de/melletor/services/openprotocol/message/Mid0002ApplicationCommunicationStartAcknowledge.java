package de.melletor.services.openprotocol.message;

/**
 * Communication start acknowledge for MID 0002
 */
public class Mid0002ApplicationCommunicationStartAcknowledge extends Mid0002ApplicationCommunicationStartAcknowledgeDto
{
	/**
	 * Constructor for wire format parsing
	 * 
	 * @param header to parse
	 */
	protected Mid0002ApplicationCommunicationStartAcknowledge(OPHeader header)
	{
		super(header);
	}

	/**
	 * Constructor for a reply of the given revision
	 * 
	 * @param revision of MID
	 */
	public Mid0002ApplicationCommunicationStartAcknowledge(int revision)
	{
		super(revision);
	}
}
