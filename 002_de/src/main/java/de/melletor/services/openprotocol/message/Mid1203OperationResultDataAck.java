/*
 * Acknowledges operation result data with an empty body: decoding ignores its input, and the
 * no-argument constructor builds a revision 1 header for MID 1203.
 */
package de.melletor.services.openprotocol.message;

public class Mid1203OperationResultDataAck extends OPMessage {

	public Mid1203OperationResultDataAck() {
		this(new OPHeader(1203, 1, true, 0, 0, 0, 1, 0));
	}

	protected Mid1203OperationResultDataAck(final OPHeader header) {
		super(header);
	}


	@Override
	protected void dataFromWireFormat(String data) {
	}


	@Override
	protected String dataToWireFormat() {
		return "";
	}
	
	@Override
	public String toString() {
		return "Mid1203OperationResultDataAck [Header="+ getHeader() + "]";
	}
}
