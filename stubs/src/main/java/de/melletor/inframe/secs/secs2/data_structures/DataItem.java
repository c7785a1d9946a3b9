/*
 * Stand-in for the SECS-II data item classes of the inframe library (not in the tree): the items
 * the DCP service reads, and the codec its channel needs to speak SECS-II over HSMS.
 */
package de.melletor.inframe.secs.secs2.data_structures;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A SECS-II data item. The item format is the six bit format code (0 list, 8 binary, 9 boolean,
 * 16 ASCII, 24..28 signed, 32/36 float, 40..44 unsigned).
 */
public abstract class DataItem {

	public static final int LIST = 0;
	public static final int BINARY = 8;
	public static final int BOOLEAN = 9;
	public static final int ASCII = 16;
	public static final int I8 = 24;
	public static final int I1 = 25;
	public static final int I2 = 26;
	public static final int I4 = 28;
	public static final int F8 = 32;
	public static final int F4 = 36;
	public static final int U8 = 40;
	public static final int U1 = 41;
	public static final int U2 = 42;
	public static final int U4 = 44;

	private final int _itemFormat;

	protected DataItem(int itemFormat) {
		_itemFormat = itemFormat;
	}

	public int getItemFormat() {
		return _itemFormat;
	}

	/**
	 * Number of elements: list entries, bytes, characters or numbers.
	 */
	public abstract int dataLength();

	public abstract String toValueString();

	/**
	 * Encoded body of this item (without the item header).
	 */
	protected abstract byte[] body();

	/**
	 * Writes the item with its header to the stream.
	 */
	public void encode(ByteArrayOutputStream out) {
		byte[] body = body();
		int length = this instanceof E5List ? dataLength() : body.length;
		int lengthBytes = length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
		out.write((_itemFormat << 2) | lengthBytes);
		for (int i = lengthBytes - 1; i >= 0; i--) {
			out.write((length >> (8 * i)) & 0xFF);
		}
		out.write(body, 0, body.length);
	}

	public byte[] toBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		encode(out);
		return out.toByteArray();
	}

	/**
	 * Decodes one item at the buffer's position.
	 */
	public static DataItem decode(ByteBuffer buffer) {
		int header = buffer.get() & 0xFF;
		int format = header >> 2;
		int lengthBytes = header & 3;
		int length = 0;
		for (int i = 0; i < lengthBytes; i++) {
			length = (length << 8) | (buffer.get() & 0xFF);
		}
		if (format == LIST) {
			List<DataItem> items = new ArrayList<DataItem>();
			for (int i = 0; i < length; i++) {
				items.add(decode(buffer));
			}
			return new E5List(items);
		}
		byte[] body = new byte[length];
		buffer.get(body);
		switch (format) {
			case BINARY:
				return new E5Binary(body);
			case BOOLEAN:
				return new E5Boolean(body);
			case ASCII:
				return new E5Ascii(new String(body, java.nio.charset.StandardCharsets.ISO_8859_1));
			case F4:
			case F8:
				return E5Float.fromBody(format, body);
			default:
				return E5Integer.fromBody(format, body);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + toValueString() + "]";
	}
}
