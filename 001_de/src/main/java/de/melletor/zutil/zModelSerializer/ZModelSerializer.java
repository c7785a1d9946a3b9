/*
 * Converts a ZModel tree into a big-endian byte array and back, with the payload framed between a
 * fixed start and end signature. The static serialize and deserialize methods each create a fresh
 * serializer, which hands the work to an inner ModelOutputStream or ModelInputStream. Each of
 * those moves a cursor over a private byte array using its own DataOutput or DataInput methods.
 * Each model is encoded as a type byte, whose 0x80 bit flags a length-prefixed identifier,
 * followed by a payload for that type, and lists nest by recursion. Strings and arrays carry an
 * int length prefix in which -1 means null.
 */
package de.melletor.zutil.zModelSerializer;

import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZBooleanArrayModel;
import de.melletor.ZModels.ZByteArrayModel;
import de.melletor.ZModels.ZCharArrayModel;
import de.melletor.ZModels.ZDateModel;
import de.melletor.ZModels.ZDoubleArrayModel;
import de.melletor.ZModels.ZFloatArrayModel;
import de.melletor.ZModels.ZHomogeneousTableModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZIntegerArrayModel;
import de.melletor.ZModels.ZLongArrayModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZShortArrayModel;
import de.melletor.ZModels.ZStringArrayModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZCharArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZHomogeneousTable;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.StreamCorruptedException;

/**
	Der ModelSerialize benutzt die {@link ZModel}-Schnittstellen
	um ein {@link ZModel} (auch Baummodelle) zu serialisieren.
*/
public final class ZModelSerializer {
	//==Klassen-Methoden================================================
	/** das gespeicherte Model wird als - eindeutige - Bytefolge zurückgeliefert
	@param mod ein beliebiges zu serialisierendes Model.
	@return die Bytefolge, die das Model eindeutig repräsentiert */
	static public byte[] serialize(final ZModel mod) throws IOException {
		// A null model gives null rather than an encoded marker, and deserialize likewise returns
		// null for null or empty input.
		if (mod == null) return null;
		// A new instance per call keeps each call's buffer and cursor apart, since both streams
		// hold state.
		ZModelSerializer serializer = new ZModelSerializer();
		return serializer.serializeModel(mod);
	}

	/** Erzeugt ein {@link ZModel} aus einer Bytefolge, die ein
	{@link ZModel} repräsentiert (also explizit mit der
	serialize-Methode erzeugt wurde).
	@param data die Bytemenge, die ein serialisiertes ZModel repräsentiert
	@return das ins {@link ZModel} zurückgewandelte aus der Bytefolge. Kann
	null sein, wenn die Bytefolge null oder leer ist.
	@throws IOException
	@throws StreamCorruptedException Das Objekt konnte nicht aus dieser Bytefolge deserialisiert werden.
	*/
	static public ZModel deserialize(final byte[] data)
			throws StreamCorruptedException, IOException {
		// Empty input is treated like null instead of being rejected; any other input must begin
		// with the six signature bytes or a StreamCorruptedException follows.
		if ((data == null) || (data.length == 0)) return null;
		ZModelSerializer serializer = new ZModelSerializer();
		return serializer.deserializeModel(data);
	}
	//==Konstruktoren===================================================
	private ZModelSerializer() {
	}
	//==Instanz-Methoden================================================
	private byte[] serializeModel(final ZModel mod) throws IOException {
		// The stream allocates its own working buffer for this call and drops it before returning
		// the trimmed copy.
		out = new ModelOutputStream();
		return out.serializeModel(mod);
	}

	/**
	 * Mirrors serializeModel: a new reader walks the given array from offset 0 and returns the
	 * root model.
	 */
	private ZModel deserializeModel(final byte[] data) throws StreamCorruptedException, IOException {
		in = new ModelInputStream();
		return in.deserializeModel(data);
	}
	//==Instanz-Variable================================================
	private ModelOutputStream out = null;
	/**
	 * Each field holds the stream made by the latest call; the static entry points use each
	 * instance for one call.
	 */
	private ModelInputStream in = null;
	/** <code>ModelOutputStream</code> ermöglicht das Schreiben von Daten
	<br>in einen Byte-Puffer
	*
	*/
	private final class ModelOutputStream implements DataOutput {
		//==Konstruktoren===================================================
		/** public Konstruktor */
		public ModelOutputStream() {
		}
		//==Instanz-Methoden================================================
		public byte[] serializeModel(final ZModel mod) throws IOException {
			// RAM Buffer allozieren
			dataSize = 1024;
			// Start with a 1024-byte buffer that dataResize grows as needed; dataPtr is both the
			// next write index and the number of bytes written so far.
			data = new byte[dataSize];
			dataPtr = 0;
			// Startwerte schreiben, 18.july.1970
			writeByte(0x12);
			// The start signature is two single bytes and a big-endian int, six bytes in all;
			// deserializeModel compares them exactly.
			writeByte(0x07);
			writeInt(1970);
			// Model schreiben
			writeModel(mod);
			// Endwerte schreiben
			writeInt(1970);
			writeByte(0x07);
			writeByte(0x12);
			// Arbeitsbuffer löschen
			byte[] retVal = new byte[dataPtr];
			System.arraycopy(data, 0, retVal, 0, dataPtr);
			dataSize = 0;
			data = null;
			dataPtr = 0;
			return retVal;
		}

		/**
		 * Writes one model recursively: a type byte, an optional identifier, then the payload
		 * chosen by getModelType. A null model, including a null list element, is written as the
		 * single byte 0 with no payload.
		 */
		public void writeModel(final ZModel mod) throws IOException {
			if (mod == null) {
				writeByte(0);
				return;
			}
			ZIdentifierModel id = mod.getZIdentifier();
			// The type code fills the low seven bits and 0x80 marks an identifier; for example a
			// type value 5 with an identifier gives 0x85. readModel masks with 0x7f, so only type
			// values below 0x80 survive the round trip.
			writeByte(mod.getModelType() | ((id == null) ? 0 : 0x80));
			byte[] b;
			// gespeicherte ID berücksichtigen
			if (id != null) {
				// The identifier is stored as its ZID string's default-charset bytes, prefixed by
				// the byte count rather than the character count.
				b = id.getZID().getBytes();
				writeInt(b.length);
				write(b);
			}
			// Each case casts to the getter interface for its type code, so a model whose code
			// does not match its interface fails with ClassCastException.
			switch (mod.getModelType()) {
			case ZModelTypes.zBoolean: // boolean
				writeBoolean(((ZBooleanGet)mod).getBooleanValue());
				break;
			case ZModelTypes.zByte: // byte
				writeByte(((ZByteGet)mod).getByteValue());
				break;
			case ZModelTypes.zChar: // char
				writeChar(((ZCharGet)mod).getCharValue());
				break;
			case ZModelTypes.zShort: // short
				writeShort(((ZShortGet)mod).getShortValue());
				break;
			case ZModelTypes.zInteger: // integer
				writeInt(((ZIntegerGet)mod).getIntValue());
				break;
			case ZModelTypes.zFloat: // float
				writeFloat(((ZFloatGet)mod).getFloatValue());
				break;
			case ZModelTypes.zLong: // long
				writeLong(((ZLongGet)mod).getLongValue());
				break;
			case ZModelTypes.zDouble: // double
				writeDouble(((ZDoubleGet)mod).getDoubleValue());
				break;
			case ZModelTypes.zByteArray: // byte array
				// Length then raw bytes; -1 stands for a null array, so an empty array (length 0)
				// and null stay distinct after reading.
				b = ((ZByteArrayModel)mod).getByteArray();
				if (b == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(b.length);
					write(b);
				}
				break;
			case ZModelTypes.zBooleanArray: // boolean array
				boolean[] ba = ((ZBooleanArrayModel)mod).getBooleanArray();
				if (ba == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(ba.length);
					for (int i = 0; i < ba.length; i++) {
						writeBoolean(ba[i]);
					}
				}
				break;
			case ZModelTypes.zString: // string
				// Both sides use the platform default charset, getBytes here and new
				// String(byte[]) in readModel, and the prefix counts bytes.
				String str = ((ZStringGet)mod).getStringValue();
				if (str == null) {
					writeInt(-1); //isNull
				} else {
					b = str.getBytes();
					writeInt(b.length);
					write(b);
				}
				break;
			case ZModelTypes.zPath: // structured name
				// Structured names use exactly the string layout and are told apart only by the
				// type byte, which makes readModel build a StructuredNameImpl.
				str = ((ZStringGet)mod).getStringValue();
				if (str == null) {
					writeInt(-1); //isNull
				} else {
					b = str.getBytes();
					writeInt(b.length);
					write(b);
				}
				break;
			case ZModelTypes.zCharArray: // char array
				// Each char takes one byte through writeChar, which matches the reader's
				// checkLength(length, 1).
				char[] ca = ((ZCharArrayModel)mod).getCharArray();
				if (ca == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(ca.length);
					for (int i = 0; i < ca.length; i++) {
						writeChar(ca[i]);
					}
				}
				break;
			case ZModelTypes.zShortArray: // short array
				short[] sa = ((ZShortArrayModel)mod).getShortArray();
				if (sa == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(sa.length);
					for (int i = 0; i < sa.length; i++) {
						writeShort(sa[i]);
					}
				}
				break;
			case ZModelTypes.zIntegerArray: // integer array
				int[] ia = ((ZIntegerArrayModel)mod).getIntArray();
				if (ia == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(ia.length);
					for (int i = 0; i < ia.length; i++) {
						writeInt(ia[i]);
					}
				}
				break;
			case ZModelTypes.zFloatArray: // float array
				float[] fa = ((ZFloatArrayModel)mod).getFloatArray();
				if (fa == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(fa.length);
					for (int i = 0; i < fa.length; i++) {
						writeFloat(fa[i]);
					}
				}
				break;
			case ZModelTypes.zLongArray: // long array
				long[] la = ((ZLongArrayModel)mod).getLongArray();
				if (la == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(la.length);
					for (int i = 0; i < la.length; i++) {
						writeLong(la[i]);
					}
				}
				break;
			case ZModelTypes.zDoubleArray: // double array
				double[] da = ((ZDoubleArrayModel)mod).getDoubleArray();
				if (da == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(da.length);
					for (int i = 0; i < da.length; i++) {
						writeDouble(da[i]);
					}
				}
				break;
			case ZModelTypes.zStringArray: // string array
				// Each element has its own length prefix, with -1 for a null element, so every
				// element takes at least four bytes, the width the reader assumes when checking
				// the count.
				String[] stra = ((ZStringArrayModel)mod).getStringArray();
				if (stra == null) {
					writeInt(-1); //isNull
				} else {
					writeInt(stra.length);
					for (int i = 0; i < stra.length; i++) {
						str = stra[i];
						if (str == null) {
							writeInt(-1); //isNull
						} else {
							byte[] sb;
							sb = str.getBytes();
							writeInt(sb.length);
							write(sb);
						}
					}
				}
				break;
			// Both list kinds share one layout: an element count, then each element as a complete
			// nested model with its own type byte. The reader tells them apart by the type byte
			// and adds elements with addElement or put.
			case ZModelTypes.zList: // list
			case ZModelTypes.zKeyedList: // keyed list
				ZListGet list = (ZListGet)mod;
				writeInt(list.getElementCount());
				// The count written above must equal the number of elements written here, or every
				// later read would be misaligned.
				for (int i = 0; i < list.getElementCount(); i++) {
					writeModel(list.getElementAt(i));
				}
				break;
			case ZModelTypes.zHomogeneousTable: // homogeneous table
				ZHomogeneousTableModel table = (ZHomogeneousTableModel)mod;
				// Headerdaten wegschreiben
				writeInt(table.getColumnCount());
				writeInt(table.getRowCount());
				for (int i = 0; i < table.getColumnCount(); i++) {
					str = table.getHeader(i);
					if (str == null) {
						writeInt(-1); //isNull
					} else {
						byte[] sb;
						sb = str.getBytes();
						writeInt(sb.length);
						write(sb);
					}
					byte dataType = table.getDataType(i);
					writeByte(dataType);
				}
				// Tabellendaten wegschreiben
				for (int col = 0; col < table.getColumnCount(); col++) {
					// A column type outside the nine cell cases writes nothing for its cells; the
					// reader also reads nothing for such types, so the stream stays aligned.
					int column = table.getDataType(col);
					for (int row = 0; row < table.getRowCount(); row++) {
						switch (column) {
						case ZModelTypes.zBoolean:
							writeBoolean(table.getBooleanValue(row, col));
							break;
						case ZModelTypes.zByte:
							writeByte(table.getByteValue(row, col));
							break;
						case ZModelTypes.zChar:
							writeChar(table.getCharValue(row, col));
							break;
						case ZModelTypes.zShort:
							writeShort(table.getShortValue(row, col));
							break;
						case ZModelTypes.zInteger:
							writeInt(table.getIntegerValue(row, col));
							break;
						case ZModelTypes.zFloat:
							writeFloat(table.getFloatValue(row, col));
							break;
						case ZModelTypes.zLong:
							writeLong(table.getLongValue(row, col));
							break;
						case ZModelTypes.zDouble:
							writeDouble(table.getDoubleValue(row, col));
							break;
						case ZModelTypes.zString:
							str = table.getStringValue(row, col);
							if (str == null) {
								writeInt(-1); //isNull
							} else {
								byte[] sb;
								sb = str.getBytes();
								writeInt(sb.length);
								write(sb);
							}
							break;
						}
					}
				}
				break;
			case ZModelTypes.zDate: // date
				// A date is stored only as its getTime value, an eight-byte long.
				long d = ((ZDateModel)mod).getTime();
				writeLong(d);
				break;
			default:
				// An unknown type aborts the whole serialization with an IOException, so no
				// partial byte array is returned.
				throw new IOException("model type " + mod.getModelType() + " not supported");
			}
		}

		/**
		 * Growing the buffer first ensures arraycopy has room at dataPtr.
		 */
		public void write(final byte[] b, final int off, final int len) throws IOException {
			dataResize(len);
			System.arraycopy(b, off, data, dataPtr, len);
			dataPtr += len;
		}

		public void write(final byte[] b) throws IOException {
			dataResize(b.length);
			System.arraycopy(b, 0, data, dataPtr, b.length);
			dataPtr += b.length;
		}

		/**
		 * Keeps only the low eight bits of b, as DataOutput.write(int) specifies.
		 */
		public void write(final int b) throws IOException {
			dataResize(1);
			data[dataPtr] = (byte)(b & 0xff);
			dataPtr++;
		}

		/**
		 * Booleans take one byte; readBoolean treats any non-zero byte as true.
		 */
		public void writeBoolean(final boolean v) throws IOException {
			dataResize(1);
			if (v) {
				data[dataPtr] = 1;
			} else {
				data[dataPtr] = 0;
			}
			dataPtr++;
		}

		public void writeByte(final int v) throws IOException {
			dataResize(1);
			data[dataPtr] = (byte)(v & 0xff);
			dataPtr++;
		}

		/**
		 * Returns without writing for null or empty input. The reserve covers s.length() bytes,
		 * and write reserves again for the actual encoded length.
		 */
		public void writeBytes(final String s) throws IOException {
			if (s == null || s.length() == 0) return;
			dataResize(s.length());
			this.write(s.getBytes());
		}

		/**
		 * Only the low byte of v is stored, one byte per char; readChar zero-extends that byte, so
		 * values from 0 to 0xff round-trip unchanged.
		 */
		public void writeChar(final int v) throws IOException {
			dataResize(1);
			data[dataPtr] = (byte)(v & 0xff);
			dataPtr++;
		}

		/**
		 * Delegates to writeBytes, so chars use the same default-charset bytes.
		 */
		public void writeChars(final String s) throws IOException {
			writeBytes(s);
		}

		/**
		 * Doubles and floats travel as their IEEE 754 bit patterns, so infinities and negative
		 * zero round-trip exactly and NaN stays NaN.
		 */
		public void writeDouble(final double v) throws IOException {
			writeLong(Double.doubleToLongBits(v));
		}

		public void writeFloat(final float v) throws IOException {
			writeInt(Float.floatToIntBits(v));
		}

		/**
		 * Big-endian, most significant byte first; for example -1, the null marker, becomes FF FF
		 * FF FF.
		 */
		public void writeInt(final int v) throws IOException {
			dataResize(4);
			data[dataPtr+0] = (byte)((v >>> 24) & 0xff);
			data[dataPtr+1] = (byte)((v >>> 16) & 0xff);
			data[dataPtr+2] = (byte)((v >>>  8) & 0xff);
			data[dataPtr+3] = (byte)((v >>>  0) & 0xff);
			dataPtr += 4;
		}

		/**
		 * Same byte order over eight bytes; each byte is masked, so the shift kind does not change
		 * the result.
		 */
		public void writeLong(final long v) throws IOException {
			dataResize(8);
			data[dataPtr+0] = (byte)((v >>> 56) & 0xff);
			data[dataPtr+1] = (byte)((v >>> 48) & 0xff);
			data[dataPtr+2] = (byte)((v >>> 40) & 0xff);
			data[dataPtr+3] = (byte)((v >>> 32) & 0xff);
			data[dataPtr+4] = (byte)((v >>> 24) & 0xff);
			data[dataPtr+5] = (byte)((v >>> 16) & 0xff);
			data[dataPtr+6] = (byte)((v >>>  8) & 0xff);
			data[dataPtr+7] = (byte)((v >>>  0) & 0xff);
			dataPtr += 8;
		}

		/**
		 * Writes the low 16 bits of v, high byte first; any higher bits of the int are dropped.
		 */
		public void writeShort(final int v) throws IOException {
			dataResize(2);
			data[dataPtr+0] = (byte)((v >>> 8) & 0xff);
			data[dataPtr+1] = (byte)((v >>> 0) & 0xff);
			dataPtr += 2;
		}

		/**
		 * Instead of the standard two-byte length and modified UTF-8, this writes a four-byte int
		 * holding the character count and then the writeBytes output; readUTF reads the same int
		 * and then that many bytes.
		 */
		public void writeUTF(final String str) throws IOException {
			writeInt(str.length());
			writeBytes(str);
		}
		//==Instanz-Methoden================================================
		private void dataResize(final int addElements) {
			// needSize is the buffer length required once the pending write is done.
			int needSize = dataPtr + addElements;
			if (needSize > dataSize) {
				// ByteArray hat nicht mehr genug Platz; vergrößern
				do {
					// Grows by half again until the request fits: dataSize 1024 and needSize 2000
					// give 1536, then 2304. This needs dataSize of at least 2, as serializeModel
					// sets it, because dataSize >> 1 adds nothing below that.
					dataSize += (dataSize >> 1);
				} while (needSize > dataSize);
				byte[] newData = new byte[dataSize];
				// Only the first dataPtr bytes hold data, so only those are copied.
				System.arraycopy(data, 0, newData, 0, dataPtr);
				data = newData;
			}
		}
		//==Instanz-Variable================================================
		private int dataSize;
		/**
		 * dataSize is the capacity of data and dataPtr the next write index; serializeModel sets
		 * all three at the start and resets them at the end.
		 */
		private int dataPtr;
		private byte[] data;
	}
	/**
	 * Reads the layout written by ModelOutputStream by moving dataPtr through the caller's array.
	 * readModel calls checkLength on declared counts before it allocates arrays for them.
	 */
	private final class ModelInputStream implements DataInput {
		//==Konstruktoren===================================================
		public ModelInputStream() {
		}
		//==Instanz-Methoden================================================
		public ZModel deserializeModel(final byte[] d) throws StreamCorruptedException, IOException {
			// The caller's array is used directly, without a copy, and the reference is cleared
			// once decoding succeeds.
			data = d;
			dataPtr = 0;
			byte d1;
			byte d2;
			int d3;
			d1 = this.readByte();
			d2 = this.readByte();
			d3 = this.readInt();
			// The signature must match exactly before any model is read; a mismatch throws and
			// reports the values found.
			if ((d1 == 0x12) && (d2 == 0x07) && (d3 == 1970)) {
				ZModel retVal = readModel();
				// The end signature is read in reverse order, as serializeModel wrote it. Bytes
				// after it are not examined.
				d3 = this.readInt();
				d2 = this.readByte();
				d1 = this.readByte();
				if ((d1 != 0x12) || (d2 != 0x07) || (d3 != 1970)) {
					throw new StreamCorruptedException("no serialized ZModel: incompatible end signature " + d1 + '.' + d2 + '.' + d3);
				}
				data = null;
				dataPtr = 0;
				return retVal;
			} else {
				throw new StreamCorruptedException("no serialized ZModel: incompatible start signature " + d1 + '.' + d2 + '.' + d3);
			}
		}

		/**
		 * Reads one model, and any list children by recursion. A type byte with 0x80 set is
		 * followed by an identifier string, and the low seven bits then choose the payload. A code
		 * that matches no case leaves mod null and reads no payload.
		 */
		public ZModel readModel() throws IOException {
			ZModel mod = null;
			ZIdentifierModel id = null;
			byte modelId = this.readByte();
			// modelId is a signed byte, so a set 0x80 bit makes it negative, which the mask test
			// still detects. A length of -1 passes a null name to getConstant.
			if ((modelId != 0) && ((modelId & 0x80) != 0)) {
				// eingebettete ID verwenden
				byte[] b;
				String name = null;
				int length = this.readInt();
				if (length >= 0) {
					// Rejects a length larger than the bytes left before the array is allocated,
					// so a bad prefix cannot request a huge allocation.
					checkLength(length, 1);
					b = new byte[length];
					readFully(b);
					name = new String(b);
				}
				id = ZConstantString.getConstant(name);
			}

			// Clears the identifier flag so the switch sees only the type code; for example 0x85
			// becomes 5.
			modelId &= 0x7f;
			switch (modelId) {
			case ZModelTypes.zBoolean: // boolean
				mod = new ZBoolean(id, this.readBoolean());
				break;
			case ZModelTypes.zByte: // byte
				mod = new ZByte(id, this.readByte());
				break;
			case ZModelTypes.zChar: // char
				mod = new ZChar(id, this.readChar());
				break;
			case ZModelTypes.zShort: // short
				mod = new ZShort(id, this.readShort());
				break;
			case ZModelTypes.zInteger: // integer
				mod = new ZInteger(id, this.readInt());
				break;
			case ZModelTypes.zFloat: // float
				mod = new ZFloat(id, this.readFloat());
				break;
			case ZModelTypes.zLong: // long
				mod = new ZLong(id, this.readLong());
				break;
			case ZModelTypes.zDouble: // double
				mod = new ZDouble(id, this.readDouble());
				break;
			case ZModelTypes.zByteArray: // byte array
				// Same convention as the writer: -1 leaves the array null, while 0 gives an empty
				// array.
				int length = this.readInt();
				byte[] b = null;
				if (length >= 0) {
					checkLength(length, 1);
					b = new byte[length];
					readFully(b);
				}
				mod = new ZByteArray(id, b);
				break;
			case ZModelTypes.zBooleanArray: // boolean array
				length = this.readInt();
				boolean[] ba = null;
				if (length >= 0) {
					checkLength(length, 1);
					ba = new boolean[length];
					for (int i = 0; i < ba.length; i++) {
						ba[i] = this.readBoolean();
					}
				}
				mod = new ZBooleanArray(id, ba);
				break;
			case ZModelTypes.zString: // string
				b = null;
				String name = null;
				length = this.readInt();
				if (length >= 0) {
					checkLength(length, 1);
					b = new byte[length];
					readFully(b);
					name = new String(b);
				}
				mod = new ZString(id, name);
				break;
			case ZModelTypes.zCharArray: // char array
				length = this.readInt();
				char[] ca = null;
				if (length >= 0) {
					checkLength(length, 1);
					ca = new char[length];
					for (int i = 0; i < ca.length; i++) {
						ca[i] = this.readChar();
					}
				}
				mod = new ZCharArray(id, ca);
				break;
			case ZModelTypes.zShortArray: // short array
				length = this.readInt();
				short[] sa = null;
				if (length >= 0) {
					// elementSize is the encoded width of one element: 2 for short, 4 for int and
					// float, 8 for long and double. For example 10 shorts need at least 20 bytes
					// left.
					checkLength(length, 2);
					sa = new short[length];
					for (int i = 0; i < sa.length; i++) {
						sa[i] = this.readShort();
					}
				}
				mod = new ZShortArray(id, sa);
				break;
			case ZModelTypes.zIntegerArray: // integer array
				length = this.readInt();
				int[] ia = null;
				if (length >= 0) {
					checkLength(length, 4);
					ia = new int[length];
					for (int i = 0; i < ia.length; i++) {
						ia[i] = this.readInt();
					}
				}
				mod = new ZIntegerArray(id, ia);
				break;
			case ZModelTypes.zFloatArray: // float array
				length = this.readInt();
				float[] fa = null;
				if (length >= 0) {
					checkLength(length, 4);
					fa = new float[length];
					for (int i = 0; i < fa.length; i++) {
						fa[i] = this.readFloat();
					}
				}
				mod = new ZFloatArray(id, fa);
				break;
			case ZModelTypes.zLongArray: // long array
				length = this.readInt();
				long[] la = null;
				if (length >= 0) {
					checkLength(length, 8);
					la = new long[length];
					for (int i = 0; i < la.length; i++) {
						la[i] = this.readLong();
					}
				}
				mod = new ZLongArray(id, la);
				break;
			case ZModelTypes.zDoubleArray: // double array
				length = this.readInt();
				double[] da = null;
				if (length >= 0) {
					checkLength(length, 8);
					da = new double[length];
					for (int i = 0; i < da.length; i++) {
						da[i] = this.readDouble();
					}
				}
				mod = new ZDoubleArray(id, da);
				break;
			case ZModelTypes.zStringArray: // string array
				length = this.readInt();
				String[] sta = null;
				if (length >= 0) {
					// Four bytes is the least a string element can take, its length prefix alone;
					// each element's own bytes are checked again inside the loop.
					checkLength(length, 4);
					sta = new String[length];
					for (int i = 0; i < sta.length; i++) {
						sta[i] = null;
						// length is reused for each element; the loop bound is sta.length, which
						// is already fixed.
						length = this.readInt();
						if (length >= 0) {
							checkLength(length, 1);
							b = new byte[length];
							this.readFully(b);
							sta[i] = new String(b);
						}
					}
				}
				mod = new ZStringArray(id, sta);
				break;
			case ZModelTypes.zHomogeneousTable: // homogeneous table
				int columns = this.readInt();
				int rows = this.readInt();
				// Each column header needs at least five bytes, a four-byte length prefix plus the
				// type byte. A negative column count skips this check and, through Math.max and
				// the loop bounds, gives zero columns.
				if (columns > 0) {
					checkLength(columns, 5);
				}
				String[] headers = new String[Math.max(columns, 0)];
				byte[] dataTypes = new byte[headers.length];
				int rowSize = 0;
				// read Headers
				for (int i = 0; i < columns; i++) {
					name = null;
					b = null;
					length = this.readInt();
					if (length >= 0) {
						checkLength(length, 1);
						b = new byte[length];
						this.readFully(b);
						name = new String(b);
					}
					headers[i] = name;
					dataTypes[i] = this.readByte();
					// rowSize adds up the least encoded width of one row; for example an int
					// column and a string column give 4 + 4 = 8 bytes.
					rowSize += cellSize(dataTypes[i]);
				}
				// Checked after all headers are read, so only the bytes still left count; for
				// example 100 rows at rowSize 8 need 800 bytes left.
				if ((rows > 0) && (rowSize > 0)) {
					checkLength(rows, rowSize);
				}
				// Columns and rows are all added before any cell is read, so every setCell below
				// has a target cell.
				ZHomogeneousTable table = new ZHomogeneousTable(id, rows);
				for (int i = 0; i < columns; i++) {
					// addColumn
					table.addColumn(headers[i], dataTypes[i]);
				}
				// addRows
				for (int i = 0; i < rows; i++) {
					table.addRow();
				}
				// read table data
				for (int col = 0; col < columns; col++) {
					// The cell type comes back from the table, and cells are read column by
					// column, as the writer stored them.
					int column = table.getDataType(col);
					for (int row = 0; row < rows; row++) {
						switch (column) {
						case ZModelTypes.zBoolean:
							table.setCell(this.readBoolean(), row, col);
							break;
						case ZModelTypes.zByte:
							table.setCell(this.readByte(), row, col);
							break;
						case ZModelTypes.zChar:
							table.setCell(this.readChar(), row, col);
							break;
						case ZModelTypes.zShort:
							table.setCell(this.readShort(), row, col);
							break;
						case ZModelTypes.zInteger:
							table.setCell(this.readInt(), row, col);
							break;
						case ZModelTypes.zFloat:
							table.setCell(this.readFloat(), row, col);
							break;
						case ZModelTypes.zLong:
							table.setCell(this.readLong(), row, col);
							break;
						case ZModelTypes.zDouble:
							table.setCell(this.readDouble(), row, col);
							break;
						case ZModelTypes.zString:
							name = null;
							b = null;
							length = this.readInt();
							if (length >= 0) {
								checkLength(length, 1);
								b = new byte[length];
								this.readFully(b);
								name = new String(b);
							}
							table.setCell(name, row, col);
							break;

						}
					}
				}
				mod = table;
				break;
			case ZModelTypes.zList: // list
				// Only a positive count is checked, at one byte per element, since each nested
				// model has at least its type byte; a negative count reads no elements.
				ZList list = new ZList(id);
				length = this.readInt();
				if (length > 0) {
					checkLength(length, 1);
				}
				for (int i = 0; i < length; i++) {
					list.addElement(readModel());
				}
				mod = list;
				break;
			case ZModelTypes.zKeyedList: // keyed list
				ZKeyedList keyedList = new ZKeyedList(id);
				length = this.readInt();
				if (length > 0) {
					checkLength(length, 1);
				}
				for (int i = 0; i < length; i++) {
					// put receives each nested model whole, including any identifier it was
					// written with.
					keyedList.put(readModel());
				}
				mod = keyedList;
				break;
			case ZModelTypes.zDate: // date
				mod = new ZDate(id, this.readLong());
				break;
			case ZModelTypes.zPath: // structured name
				name = null;
				b = null;
				length = this.readInt();
				if (length >= 0) {
					checkLength(length, 1);
					b = new byte[length];
					this.readFully(b);
					name = new String(b);
				}
				mod = new StructuredNameImpl(id, name);
				break;
			}
			return mod;
		}

		/**
		 * Any non-zero byte reads as true.
		 */
		public boolean readBoolean() throws IOException {
			dataPtr++;
			if (data[dataPtr-1] == 0) return false;
			return true;
		}

		public byte readByte() throws IOException {
			dataPtr++;
			return data[dataPtr-1];
		}

		public char readChar() throws IOException {
			dataPtr++;
			// The byte is masked to 0 to 255 before the cast, so 0xE9 reads as char 233 rather
			// than a sign-extended value.
			return (char)(data[dataPtr-1] & 0xff);
		}

		public double readDouble() throws IOException {
			long i;
			// Masking with a long keeps the shifts 64-bit; with an int mask, << 56 would shift
			// within 32 bits.
			i = ((data[dataPtr+0] & (long)0xff) << 56);
			i |= ((data[dataPtr+1] & (long)0xff) << 48);
			i |= ((data[dataPtr+2] & (long)0xff) << 40);
			i |= ((data[dataPtr+3] & (long)0xff) << 32);
			i |= ((data[dataPtr+4] & (long)0xff) << 24);
			i |= ((data[dataPtr+5] & (long)0xff) << 16);
			i |= ((data[dataPtr+6] & (long)0xff) << 8);
			i |= ((data[dataPtr+7] & (long)0xff) << 0);
			dataPtr += 8;
			return Double.longBitsToDouble(i);
		}

		public float readFloat() throws IOException {
			int i;
			i = ((data[dataPtr] & 0xff) << 24);
			i |= ((data[dataPtr+1] & 0xff) << 16);
			i |= ((data[dataPtr+2] & 0xff) << 8);
			i |= ((data[dataPtr+3] & 0xff) << 0);
			dataPtr += 4;
			return Float.intBitsToFloat(i);
		}

		public void readFully(final byte[] b, final int off, final int len) throws IOException {
			// Copies len bytes from the cursor; System.arraycopy throws IndexOutOfBoundsException
			// if fewer remain.
			System.arraycopy(data, dataPtr, b, off, len);
			dataPtr += len;
		}

		public void readFully(final byte[] b) throws IOException {
			System.arraycopy(data, dataPtr, b, 0, b.length);
			dataPtr += b.length;
		}

		public int readInt() throws IOException {
			// Moves the cursor first, then combines the four bytes behind it, big-endian,
			// mirroring writeInt.
			dataPtr += 4;
			return ((data[dataPtr-4] & 0xff) << 24) | ((data[dataPtr-3] & 0xff) << 16) | ((data[dataPtr-2] & 0xff) << 8) | (data[dataPtr-1] & 0xff);
		}

		/** not supported, always returns null
		*/
		public String readLine() throws IOException {
			return null;
		}

		public long readLong() throws IOException {
			dataPtr += 8;
			return ((data[dataPtr-8] & (long)0xff) << 56) | ((data[dataPtr-7] & (long)0xff) << 48) | ((data[dataPtr-6] & (long)0xff) << 40) | ((data[dataPtr-5] & (long)0xff) << 32) | ((data[dataPtr-4] & (long)0xff) << 24) | ((data[dataPtr-3] & (long)0xff) << 16) | ((data[dataPtr-2] & (long)0xff) << 8) | (data[dataPtr-1] & (long)0xff);
		}

		public short readShort() throws IOException {
			dataPtr += 2;
			// The cast to short restores the sign, so bytes FF FE read as -2; readUnsignedShort
			// returns the same bits as 65534.
			return (short)(((data[dataPtr-2] & 0xff) << 8) | (data[dataPtr-1] & 0xff));
		}

		public int readUnsignedByte() throws IOException {
			// Returns the byte zero-extended to the range 0 to 255.
			int i = data[dataPtr] & 0xff;
			dataPtr++;
			return i;
		}

		public int readUnsignedShort() throws IOException {
			dataPtr += 2;
			int i =  (((data[dataPtr-2] & 0xff) << 8) | (data[dataPtr-1] & 0xff));
			return i;
		}

		public String readUTF() throws IOException {
			// Reads the int prefix, then decodes that many bytes with the default charset.
			int len = readInt();
			String s = new String(data, dataPtr, len);
			dataPtr += len;
			return s;
		}

		public int skipBytes(final int n) throws IOException {
			// Moves the cursor by n and returns the new cursor position.
			dataPtr += n;
			return dataPtr;
		}

		private void checkLength(final int length, final int elementSize) throws StreamCorruptedException {
			// The product is computed in long so it cannot overflow int; for example length
			// 0x40000000 times 8 is beyond int range but still compares correctly with the bytes
			// left.
			if ((long)length * elementSize > (long)data.length - dataPtr) {
				throw new StreamCorruptedException("no serialized ZModel: invalid length " + length);
			}
		}

		/**
		 * Gives the least encoded width of one cell of a column type, used for the table row
		 * check. Strings count only their four-byte prefix, and types with no cell encoding count
		 * 0, matching that nothing is read for them.
		 */
		private int cellSize(final int dataType) {
			switch (dataType) {
			case ZModelTypes.zBoolean:
			case ZModelTypes.zByte:
			case ZModelTypes.zChar:
				return 1;
			case ZModelTypes.zShort:
				return 2;
			case ZModelTypes.zInteger:
			case ZModelTypes.zFloat:
			case ZModelTypes.zString:
				return 4;
			case ZModelTypes.zLong:
			case ZModelTypes.zDouble:
				return 8;
			default:
				return 0;
			}
		}
		//==Instanz-Variable================================================
		private int dataPtr;
		/**
		 * data is the caller's array and dataPtr the next index to read; deserializeModel sets
		 * both at the start.
		 */
		private byte[] data;
	}
}
