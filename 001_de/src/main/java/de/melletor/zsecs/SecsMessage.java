/*
 * Represents one SECS message as a header (stream, function, W-bit, device id, system bytes)
 * paired with an optional tree of data items, both fixed after construction. The convenience
 * constructors all lead into the header-and-data constructor, and the header accessors read
 * through getHeaderData. Conversion to SML text is handed to a new SmlCreator on each call, and
 * parsing goes the other way through SmlAsciiParser.
 */
package de.melletor.zsecs;

import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.sml.SmlAsciiParser;
import de.melletor.zsecs.sml.SmlCreator;
import de.melletor.zsecs.sml.SmlParseException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.apache.commons.logging.LogFactory;

public class SecsMessage {

	private final SecsComponent<?> _data;
	private final SecsHeader _header; // Stream, Function, WBit, deviceId and SystemBytes
	
	/**
	 * Leaves both header and data null; the header accessors read the header through
	 * getHeaderData, so they need a non-null header.
	 */
	private SecsMessage() {
		_data = null;
		_header = null;
	}	
	
	public SecsMessage(byte stream, byte function, boolean wbit,
			SecsComponent<?> data) {
		// The transaction id (system bytes) defaults to 0 here and in the device-id variant below.
		this(stream,function,wbit,0,data);
	}
	
	public SecsMessage(int deviceId, byte stream, byte function, boolean wbit,
			SecsComponent<?> data) {
		this(deviceId,stream,function,wbit,0,data);
	}
	
	@Deprecated
	public SecsMessage(byte stream, byte function, boolean wbit,
			byte[] data) throws SecsException {
		this(new SecsHeader(stream, function, wbit,0), data);
	}
	
	public SecsMessage(byte stream,byte function, boolean wbit,
			long systemBytes,SecsComponent<?> data) {
		this(new SecsHeader(stream,function, wbit,systemBytes),data );
	}

	public SecsMessage(int deviceId,byte stream,byte function, boolean wbit,
			long systemBytes,SecsComponent<?> data) {
		this(new SecsHeader(deviceId,stream,function, wbit,systemBytes),data );
	}
	
	public SecsMessage(SecsHeader header,SecsComponent<?> data) {
		_header = header;
		_data = data;
	}

	@Deprecated
	public SecsMessage(SecsHeader header, byte[] inputData) throws SecsException {	
		super();
		_header = header;
		// Decodes the raw bytes with the platform default charset and logs the decode time at
		// trace level.
		long startTime = System.currentTimeMillis();
		_data = SecsDataItem.createDataItem(ByteBuffer.wrap(inputData),
				Charset.defaultCharset());
		LogFactory.getLog(getClass()).trace(
				"COMPOSITE creation: " + (System.currentTimeMillis() - startTime)
						+ " [ms]");
	}

	public static SecsMessage createFromSML(String sml) throws SmlParseException {
		return new SmlAsciiParser().parse(sml,false);
	}
	
	public String getSML() {
		return getSML(true);
	}
	
	public String getSML(boolean withTID) {
		return new SmlCreator(this).getSML(withTID);
	}

	/**
	 * @param maxElements
	 * @return SML formatted String with not all values
	 */
	public String getLimitedSML(int maxElements) {
		return new SmlCreator(this).getSML(maxElements);
	}	
	
	/**
	 * returns binary content of data item as byte array with default character
	 * set.
	 */
	@Deprecated
	public byte[] getContentAsBinary() {
		return getContentAsBinary(Charset.defaultCharset());
	}

	/**
	 * returns binary content of data item as byte array with given character
	 * set.
	 */
	public byte[] getContentAsBinary(Charset charset) {
		// An absent data tree yields an empty array rather than null.
		return (_data != null)?_data.getAsBinary(charset) : new byte[0] ;
	}

	public int getDeviceId() {
		return getHeaderData().getDeviceId();
	}

	public byte getStream() {
		return getHeaderData().getStream();
	}

	public byte getFunction() {
		return getHeaderData().getFunction();
	}

	public boolean isWbit() {
		return getHeaderData().isWBit();
	}

	public long getTransactionId() {
		return getHeaderData().getSystemBytes();
	}

	protected SecsHeader getHeaderData() {
		return _header;
	}
	
	public String  getHeaderString() {
		// For stream 1, function 13 with the W-bit set this gives "S1F13 W"; stream and function
		// are signed bytes, so a value above 127 prints as negative.
		String func = "S" + getStream() + "F" + getFunction();
		if(isWbit())
			func +=" W";
		return func;
	}
	
	public SecsComponent<?> getData() {
		return _data;
	}
	
}
