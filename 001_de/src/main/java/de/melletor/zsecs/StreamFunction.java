/*
 * Base for typed SECS message classes, whose constructors only forward to SecsMessage. Its static
 * helpers let subclasses check a generic incoming message before building themselves from it.
 * checkHeader compares stream and function, and the checkXxx helpers cast a data component to the
 * expected item type. A mismatch in either throws IllegalDataException, so a subclass parser can
 * chain these checks down the item tree and fail at the first part that doesn't fit.
 */
package de.melletor.zsecs;

import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsF4Item;
import de.melletor.zsecs.composite.SecsF8Item;
import de.melletor.zsecs.composite.SecsI1Item;
import de.melletor.zsecs.composite.SecsI2Item;
import de.melletor.zsecs.composite.SecsI4Item;
import de.melletor.zsecs.composite.SecsI8Item;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;
import de.melletor.zsecs.composite.SecsU2Item;
import de.melletor.zsecs.composite.SecsU4Item;
import de.melletor.zsecs.composite.SecsU8Item;

/**
 Abstract class to inherit from
 */
public abstract class StreamFunction extends SecsMessage {

	public StreamFunction(SecsHeader header, SecsComponent data) {
		super(header, data);
	}

	public StreamFunction(byte stream, byte function, boolean wbit, SecsComponent data) {
		super(stream, function, wbit, data);
	}

	/**
	 * Messages built with an explicit transaction id always have the wait bit cleared.
	 */
	public StreamFunction(byte stream, byte function, long transactionId, SecsComponent data) {
		super(stream, function, false, transactionId, data);
	}

	protected static SecsHeader checkHeader(SecsMessage message, byte stream, byte function) throws IllegalDataException {
		SecsHeader headerData = message.getHeaderData();
		// Checking an S1F13 message against stream 1 and function 14 throws "Message is not a
		// S1F14".
		if (stream != headerData.getStream() || function != headerData.getFunction())
			throw new IllegalDataException("Message is not a S" + stream + "F" + function);
		return message.getHeaderData();
	}

	/**
	 * The unchecked cast can't fail because isInstance tested it first; null data fails isInstance
	 * and throws.
	 */
	protected static <T extends SecsComponent> T checkSecsType(SecsComponent data, Class<T> expectedType) throws IllegalDataException {
		if (expectedType.isInstance(data)) {
			return (T) data;
		}
		throw new IllegalDataException("Invalid message structure. " + expectedType + " required but was a: " + data);
	}

	protected static SecsComposite checkList(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsComposite.class);
	}

	protected static SecsAsciiItem checkAscii(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsAsciiItem.class);
	}

	protected static SecsBinary checkBinary(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsBinary.class);
	}

	protected static SecsBoolean checkBoolean(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsBoolean.class);
	}
	
	/**
	 * Accepts any SecsNumberItem, so a caller can read a numeric value without requiring one exact
	 * item type.
	 */
	protected static SecsNumberItem checkNumber(SecsComponent data) throws IllegalDataException {
		if (data instanceof SecsNumberItem) {
			return (SecsNumberItem) data;
		}
		throw new IllegalDataException("Invalid message structure. SecsNumberItem (I1..I8, U1...U8, F4,F8) required but was a: "+data);
	}

	/**
	 * These typed helpers go through checkSecsType, which also accepts subclasses of the named
	 * type.
	 */
	protected static SecsU1Item checkU1(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsU1Item.class);
	}

	protected static SecsU2Item checkU2(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsU2Item.class);
	}

	protected static SecsU4Item checkU4(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsU4Item.class);
	}

	protected static SecsU8Item checkU8(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsU8Item.class);
	}

	protected static SecsI1Item checkI1(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsI1Item.class);
	}

	protected static SecsI2Item checkI2(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsI2Item.class);
	}

	protected static SecsI4Item checkI4(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsI4Item.class);
	}

	protected static SecsI8Item checkI8(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsI8Item.class);
	}

	protected static SecsF4Item checkF4(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsF4Item.class);
	}

	protected static SecsF8Item checkF8(SecsComponent data) throws IllegalDataException {
		return checkSecsType(data, SecsF8Item.class);
	}
}
