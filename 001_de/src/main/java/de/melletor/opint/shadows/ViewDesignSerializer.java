/*
 * Turns a tree of ZModels into a tagged binary stream and reads such a stream back as plain Java
 * objects (Hashtable, Vector, Integer, String, Boolean, Byte, Double, byte arrays) rather than
 * ZModels. Each element is an int tag from getType followed by a payload chosen by that tag, and
 * hashes and lists recurse through writeElement and readElement. A hash key known to VSK is
 * written as an int code; any other key is written as -1 followed by its string.
 */
package de.melletor.opint.shadows;

import de.melletor.ZModels.ZBooleanModel;
import de.melletor.ZModels.ZByteModel;
import de.melletor.ZModels.ZDoubleModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZIntegerModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.opint.constants.VSK;
import de.melletor.opint.util.Assert;
import de.melletor.opint.util.StringSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serializes the ZModels that keep the View Properties.
 * These properties don't have a certain format. It is fully flexible. 
 * Elements or List are allowed to keep any kind of elements.
 */

class ViewDesignSerializer {
	/**
	 * Maps each VSK key's ZID string to its int code. It is built on the first getKey call and
	 * shared by every instance.
	 */
	private static Hashtable keyHash;

	private static final Log _logger = LogFactory.getLog(ViewDesignSerializer.class);

	private static Log getLogger() {
		return _logger;
	}

	public ViewDesignSerializer() {
	}

	/**
	 * Layout: the count, then for each element an int key, the string key only when that int is
	 * -1, and then the tagged element. An IOException is logged and not rethrown.
	 */
	public void writeHash(DataOutputStream dos, ZKeyedListModel kl) {
		int size = kl.getElementCount();
		try {
			dos.writeInt(size);
			for (int i = 0; i < size; i++) {
				ZModel element = kl.getElementAt(i);
				int key = getKey(element.getZIdentifier());
				dos.writeInt(key); // put the key
				if (key == -1)
					StringSerializer.write(dos, element.getZIdentifier().getZID()); // put the real string key
				writeElement(dos, element);
			}
		} catch (IOException e) {
			getLogger().error("ERROR:", e);
		}
	}

	public void writeList(DataOutputStream dos, ZListModel l) {
		int size = l.getElementCount();
		try {
			dos.writeInt(size);
			for (int i = 0; i < size; i++) {
				ZModel element = l.getElementAt(i);
				writeElement(dos, element);
			}
		} catch (IOException e) {
			getLogger().error("ERROR:", e);
		}
	}

	public void writeList(DataOutputStream dos, ZKeyedListModel l) {
		int size = l.getElementCount();
		try {
			dos.writeInt(size);
			for (int i = 0; i < size; i++) {
				ZModel element = l.getElementAt(i);
				writeElement(dos, element);
			}
		} catch (IOException e) {
			getLogger().error("ERROR:", e);
		}
	}

	private void writeElement(DataOutputStream dos, ZModel element)
			throws IOException {
		// The tag goes first. The switch below must write exactly the payload readElement expects
		// for the same tag, or every later element is misread.
		int type = getType(element);
		dos.writeInt(type);

		switch (type) {
		case VSK.VDT_NULL: // null element
			break;
		case VSK.VDT_INTEGER: // integer
			dos.writeInt(((ZIntegerModel) element).getIntValue());
			break;
		case VSK.VDT_HASH: // hashtable
			writeHash(dos, (ZKeyedListModel) element);
			break;
		case VSK.VDT_LIST: // vector
			writeList(dos, (ZListModel) element);
			break;
		case VSK.VDT_STRING: // string
			StringSerializer.write(dos,((ZStringModel) element).getStringValue());
			break;
		case VSK.VDT_BOOLEAN: // boolean
			dos.writeBoolean(((ZBooleanModel) element).getBooleanValue());
			break;
		case VSK.VDT_BYTE: // byte
			dos.writeByte(((ZByteModel) element).getByteValue());
			break;
		case VSK.VDT_DOUBLE: // double
			dos.writeDouble(((ZDoubleModel) element).getDoubleValue());
			break;
		// An empty array is written as length 0, which readElement turns into null, not an empty
		// array.
		case VSK.VDT_BYTE_ARRAY: { // byte array
			ZByteArray byteArray = (ZByteArray) element;
			if (byteArray == null)
				dos.writeInt(0);
			else {
				dos.writeInt(byteArray.getByteArray().length);
				dos.write(byteArray.getByteArray());
			}
			break;
		}
		// Here getType has returned -1: the tag is already written, but no payload follows it.
		default:
			getLogger().error("ERROR:unknown type:"+type+" ", new Exception());
			break;
		}

	}

	public Hashtable readHash(DataInputStream dis) throws IOException {
		Hashtable res = null;
		try {
			int size = dis.readInt();
			// A negative size is rejected and the starting capacity is capped at 1000, so a bad
			// count cannot force a large allocation up front.
			Assert.assertOI(size < 1000);
			if (size < 0)
				throw new IOException("invalid size: " + size);
			if (size != 0)
				res = new Hashtable(Math.min(size, 1000));
			else
				res = new Hashtable(1);

			int key;
			String strKey = null; // might be null
			for (int i = 0; i < size; i++) {
				key = dis.readInt();
				if (key == -1)
					strKey = StringSerializer.read(dis);
				Object element = readElement(dis);
				// Null elements are dropped because Hashtable rejects null values. These include
				// unknown tags and nested reads that failed.
				if (element == null)
					continue;
				// Keys come back as Integer codes for VSK keys and as Strings otherwise, so one
				// table can hold both kinds of key.
				if (key != -1)
					res.put(new Integer(key), element);
				else
					res.put(strKey, element);
			}
		} catch (IOException e) {
			res = null;
			getLogger().error("ERROR:", e);
		}
		return res;
	}

	public Vector readList(DataInputStream dis) throws IOException {
		Vector res = null;
		try {
			int size = dis.readInt();
			Assert.assertOI(size < 1000);
			if (size < 0)
				throw new IOException("invalid size: " + size);
			res = new Vector(Math.min(size, 1000));
			for (int i = 0; i < size; i++) {
				Object element = readElement(dis);
				// Unlike readHash, null elements are kept here, so each element stays at its
				// position.
				res.addElement(element);
			}
		} catch (IOException e) {
			res = null;
			getLogger().error("ERROR:", e);
		}
		return res;
	}

	private Object readElement(DataInputStream dis) throws IOException {
		Object res = null;
		int type = dis.readInt();
		switch (type) {
		case VSK.VDT_NULL: // null element
			res = null;
			break;
		case VSK.VDT_INTEGER: // integer
			int i = dis.readInt();
			res = new Integer(i);
			break;
		case VSK.VDT_HASH: // hashtable
			res = (Object) readHash(dis);
			break;
		case VSK.VDT_LIST: // vector
			res = (Object) readList(dis);
			break;
		case VSK.VDT_STRING: // string
			res = StringSerializer.read(dis);
			break;
		case VSK.VDT_BOOLEAN: // boolean
			boolean b = dis.readBoolean();
			res = new Boolean(b);
			break;
		case VSK.VDT_BYTE: // byte
			res = new Byte(dis.readByte());
			break;
		case VSK.VDT_DOUBLE: // double
			res = new Double(dis.readDouble());
			break;
		case VSK.VDT_BYTE_ARRAY: { // byte array
			int length = dis.readInt();
			res = null;
			// A length of zero or less yields null. The buffer starts at no more than 8192 bytes
			// and doubles, capped at length, with readFully filling each new stretch; length 20000
			// reads 8192, grows to 16384 and reads 8192, then grows to 20000 and reads 3616.
			if (length > 0) {
				byte[] resByte = new byte[Math.min(length, 8192)];
				int filled = 0;
				while (filled < length) {
					if (filled == resByte.length)
						resByte = Arrays.copyOf(resByte, (int) Math.min(length, 2L * resByte.length));
					int n = resByte.length - filled;
					dis.readFully(resByte, filled, n);
					filled += n;
				}
				res = resByte;
			}
			break;
		}
		// Only the tag has been consumed, which matches a writer that sent a tag with no payload.
		default:
			res = null;
			getLogger().error("ERROR:reading unknown type:"+type+" ",new Exception());
		}
		return res;
	}

	/**
	 * Returns the VSK int code for this identifier, or -1 if it has none. The first call fills
	 * keyHash by reflection and then calls itself once, and that call takes the lookup branch.
	 */
	private int getKey(ZIdentifierModel cs) {
		if (keyHash != null) {
			Integer res = (Integer) keyHash.get(cs.getZID());
			if (res != null)
				return res.intValue();
			else
				return -1;
		}
		// Maps the string value of each VSK.KEYxxx to the int value of
		// the matching VSK.iKEYxxx, found by reflection.
		VSK vsk = new VSK();
		keyHash = new Hashtable(60);
		Class c = null;
		String name = null;
		Field[] fields = null;
		c = vsk.getClass();
		fields = c.getFields();
		int size = fields.length;
		try {
			for (int i = 0; i < size; i++) {
				Field key = fields[i];
				name = key.getName();
				// Each public field KEYxxx is paired with a public int field iKEYxxx; if the
				// partner is missing, NoSuchFieldException ends the build and -1 is returned.
				if (name.startsWith("KEY")) {
					// int constants
					{
						Field value = c.getField("i" + name);
						int intValue = value.getInt(vsk);

						String keyStr = ((ZConstantString) key.get(vsk)).getZID();
						keyHash.put(keyStr, new Integer(intValue));
					}
				}
			}
		} catch (NoSuchFieldException e) {
			getLogger().error("ERROR:", e);
			return -1;
		} catch (IllegalArgumentException e) {
			getLogger().error("ERROR:", e);
			return -1;
		} catch (IllegalAccessException e) {
			getLogger().error("ERROR:", e);
			return -1;
		}
		return getKey(cs);
	}

	private int getType(ZModel m) {
		if (m instanceof ZStringModel) { return VSK.VDT_STRING;
		} else if (m instanceof ZIntegerModel) { return VSK.VDT_INTEGER;
		} else if (m instanceof ZBooleanModel) { return VSK.VDT_BOOLEAN;
		} else if (m instanceof ZByteModel) { return VSK.VDT_BYTE;
		} else if (m instanceof ZDoubleModel) { return VSK.VDT_DOUBLE;
		} else if (m instanceof ZKeyedListModel) {
			// The menus keyed list is tagged as a plain list, so writeElement sends it through
			// writeList and readElement returns it as a Vector.
			if (m.getZIdentifier().equals(VSK.KEY_MENUS)) { return VSK.VDT_LIST;
			} else { return VSK.VDT_HASH; }
		} else if (m instanceof ZListModel) { return VSK.VDT_LIST;
		} else if (m instanceof ZByteArray) { return VSK.VDT_BYTE_ARRAY;
		} else if (m == null) { return VSK.VDT_NULL;
		} else {			
			getLogger().error("HashSerializer: unknown View Setting element type:"+m);	
			return -1;
		}

	}
}
