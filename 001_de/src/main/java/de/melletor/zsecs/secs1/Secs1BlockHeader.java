package de.melletor.zsecs.secs1;

import de.melletor.zsecs.CompletiveMessageHeader;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.SecsHeader;
import de.melletor.zsecs.TransactionIdFactory;

/**
 * Message header of serial SECS-I protocol.
 * 
 * <pre>
 * byte 0-1 : R bit (top bit of byte 0) and device id
 * byte 2   : W bit (top bit) and stream 0 to 127
 * byte 3   : function 0 to 255
 * byte 4-5 : E bit (top bit of byte 4) and block number
 * byte 6-9 : system bytes
 * </pre>
 */
public class Secs1BlockHeader extends CompletiveMessageHeader {
	
	public static final int HEADER_SIZE = 10;
	
	private boolean _rBit;
	private boolean _eBit;
	private short _messageId;
	private short _blockNumber;

	/**
	 * Create a standard header.
	 */
	private Secs1BlockHeader() {
		super((byte)0, (byte)0, true, 0L, 0);
	}

	/**
	 * Create a standard header.
	 * 
	 * @param headerData
	 *            first 10 bytes must be a standard header
	 * 
	 * @exception SecsException
	 */
	protected Secs1BlockHeader(byte[] headerData) throws SecsException {
		super(headerData);
	}

	protected Secs1BlockHeader(boolean rBit, short sessionId, boolean wBit, byte stream, byte function, boolean eBit, short blockNo, long systemBytes) {
		super(stream, function, wBit, systemBytes, sessionId);
		_rBit = rBit;
		_eBit = eBit;
		_blockNumber = blockNo;

		// The W bit is cleared before the message ID is built, so stream bytes 0x81 and 0x01 give
		// the same ID.
		stream = (byte) (stream & 0x7f);
		_messageId = (short) convertByteArray(new byte[] { stream, function });
	}
	
	public static Secs1BlockHeader createMessageHeader(SecsHeader primHeader, boolean isEquipmentRole, short deviceId){
		long transactionId;
		transactionId = primHeader.getSystemBytes();
		// A reply keeps the primary's system bytes so the peer can match it; every primary gets a
		// fresh transaction ID.
		if (!primHeader.isReply()) {
			transactionId = TransactionIdFactory.generateTxId();
		}
		// Headers built here always have the E bit set and block number 1, and the R bit follows
		// the equipment role.
		return new Secs1BlockHeader(isEquipmentRole, deviceId, primHeader.isWBit(),
				primHeader.getStream(), primHeader.getFunction(), true, (short)1, transactionId);
	}

	/**
	 * Convert this header to a byte array
	 * 
	 * @return header as byte array
	 */
	@Override
	public byte[] convertToByteArray() {
		byte[] headerBytes = new byte[HEADER_SIZE];
		// The R bit is ORed into the top of byte 0 after the device ID's high byte is written.
		headerBytes[0] = (byte) ((_deviceId >> 8) & 0xff);
		if (_rBit) {
			headerBytes[0] = (byte) (headerBytes[0] | (byte) 0x80);
		}
		headerBytes[1] = (byte) (_deviceId & 0xff);

		headerBytes[2] = _stream;
		if (_wBit) {
			headerBytes[2] = (byte) (headerBytes[2] | (byte) 0x80);
		}
		headerBytes[3] = _function;
		
		headerBytes[4] = (byte) ((_blockNumber >> 8) & 0xff);
		if (_eBit) {
			headerBytes[4] = (byte) (headerBytes[4] | (byte) 0x80);
		}
		headerBytes[5] = (byte) ( _blockNumber & 0xff);

		// Only the low 32 bits of the system bytes are written, big-endian; higher bits are
		// dropped.
		headerBytes[6] = (byte) ((_systemBytes >> 24) & 0xffL);
		headerBytes[7] = (byte) ((_systemBytes >> 16) & 0xffL);
		headerBytes[8] = (byte) ((_systemBytes >> 8) & 0xffL);
		headerBytes[9] = (byte) (_systemBytes & 0xffL);

		return headerBytes;
	}

	/**
	 * parse a header.
	 * 
	 * @param header
	 *            header as byte array
	 * 
	 * @exception SecsException
	 */
	@Override
	protected void parseHeader(byte[] header) throws SecsException {

		// Null or arrays shorter than 10 bytes are rejected; longer arrays are read only up to
		// byte 9.
		if ((header == null) || (header.length < HEADER_SIZE)) {
			throw new SecsException("Wrong header size");
		}

		// save the revert_bit sign for the message
		_rBit = header[0] < 0;
		// Clearing the flag bits writes into the caller's array, so bytes 0, 2 and 4 come back
		// without R, W and E.
		header[0] = (byte) (header[0] & (byte) 0x7f);
		_deviceId = (int) convertByteArray(new byte[] { header[0], header[1] });

		// save the wait bit sign for the message
		_wBit = header[2] < 0;
		header[2] = (byte) (header[2] & (byte) 0x7f);
		_stream = header[2];
		_function = header[3];

		// Uses the stream byte already cleared of the W bit.
		_messageId = (short) convertByteArray(new byte[] { header[2], header[3] });
		
		// save the end bit sign for the message
		_eBit = header[4] < 0;
		header[4] = (byte) (header[4] & (byte) 0x7f);
		// The E bit is masked off, so the block number ranges from 0 to 32767.
		_blockNumber = (short) convertByteArray(new byte[] { header[4], header[5] });
		
		_systemBytes = getSystemBytes(header);

	}

	public final boolean isRBit() {
		return _rBit;
	}

	public final boolean isEBit() {
		return _eBit;
	}

	public final short getMessageId() {
		return _messageId;
	}
	public final short getBlockNumber() {
		return _blockNumber;
	}

}
