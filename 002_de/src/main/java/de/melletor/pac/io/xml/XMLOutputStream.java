package de.melletor.pac.io.xml;

import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.error.ErrorManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XMLOutputStream implements DataOutputXML {

	private final Log LOG = LogFactory.getLog(this.getClass());
	
	public static final String VERSION = "";

	private DataOutputStream out;

	private static int indentationCounter = 0;
	private boolean firstToken = true;
	private String actualIndentation = "";

	private char[] spaces;
	private int maxIndent = 1000;

	public XMLOutputStream(DataOutputStream out) {
		this.out = out;

		spaces = new char[maxIndent + 1];
		for (int i = 0; i < maxIndent; i++)
			spaces[i] = ' ';
	}

	public OutputStream getOutputStream() {
		return out;
	}

	/** Writes a new line */
	public void newLine() {
		try {
			out.writeBytes("\n");
			firstToken = true;
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
		}
	}

	/** Writes the current indentation if firstToken is true and sets firstToken to false */
	private void doIndentation() throws IOException {
		if (firstToken) {
			out.writeBytes(actualIndentation);
			firstToken = false;
		}
	}

	/** Increments the indentation by two spaces */
	public void incrementIndentation() {
		if ((actualIndentation.length() + 2) < maxIndent) {
			actualIndentation = new String(spaces, 0, actualIndentation.length() + 2);
		} else {
			LOG.info("ActualIndentation length > 1000" + "        (de.melletor.pac.IOData)");
		}
	}

	/** Decrements the indentation by two spaces */
	public void decrementIndentation() {
		if ((actualIndentation.length() >= 2)) {
			actualIndentation = new String(spaces, 0, actualIndentation.length() - 2);
		} else {
			LOG.info("ActualIndentation length < 0" + "        (de.melletor.pac.IOData)");
		}
	}

	/** Returns the actual indentation String. */
	public String getIndentation() {
		return actualIndentation;
	}

	/**
	 * Writes the low-order byte of the argument b to the underlying output stream.
	 */
	public synchronized void write(int b) throws IOException {
		doIndentation();
		out.write(b);
	}

	/** Writes the complete byte array */
	public void write(byte[] b) throws IOException {
		doIndentation();
		out.write(b);
	}

	/**
	 * Writes len bytes of the byte array b, starting at offset off.
	 */
	public synchronized void write(byte[] b, int off, int len) throws IOException {
		doIndentation();
		out.write(b, off, len);
	}

	/**
	 * Flushes the underlying stream. This method only calls
	 * outPutStream.flush(), doesn't execute doIndentation().
	 */
	public void flush() throws IOException {
		out.flush();
	}

	/**
	 * Writes a boolean to the underlying output stream. If the argument v is
	 * true, the byte value 1 is written. If v is false, the byte value 0 is
	 * written.
	 */
	public final void writeBoolean(boolean v) throws IOException {
		doIndentation();
		out.writeBoolean(v);
	}

	/**
	 * Writes the low-order byte of the argument v to the underlying output stream.
	 */
	public final void writeByte(int v) throws IOException {
		doIndentation();
		out.write(v);
	}

	/**
	 * Writes only the low-order byte of the argument v to the underlying
	 * output stream.
	 */
	public final void writeShort(int v) throws IOException {
		doIndentation();
		out.write(v);
	}

	/**
	 * Writes a character to the underlying output stream, encoded in the XML
	 * charset.
	 */
	public final void writeChar(int v) throws IOException {
		doIndentation();
		/*
		 * Use writeBytes so the character is encoded instead of written as a
		 * raw byte
		 */
		writeBytes(String.valueOf((char) v));
	}

	/**
	 * Writes only the low-order byte of the int value to the underlying
	 * output stream.
	 */
	public final void writeInt(int v) throws IOException {
		doIndentation();
		out.write(v);
	}

	/**
	 * Writes an 8 byte long value to the underlying output stream in high
	 * byte first order (big-endian).
	 */
	public final void writeLong(long v) throws IOException {
		doIndentation();
		out.writeLong(v);
	}

	/**
	 * Writes a float to the underlying output stream as if the floatToIntBits
	 * method was called on the float value to convert it to an int value.
	 */
	public final void writeFloat(float v) throws IOException {
		doIndentation();
		out.writeFloat(v);
	}

	/**
	 * Writes a double to the underlying output stream as if the
	 * doubleToLongBits method was called on the double value to convert it to
	 * a long value.
	 */
	public final void writeDouble(double v) throws IOException {
		doIndentation();
		out.writeDouble(v);
	}

	/**
	 * Writes the String to the underlying output stream as a sequence of bytes
	 * in the XML charset.
	 */
	public final void writeBytes(String s) throws IOException {
		doIndentation();
		out.write(s.getBytes(XMLConstants.xmlCharset));
	}

	/**
	 * Writes the String to the underlying output stream as a sequence of bytes
	 * in the XML charset.
	 */
	public final void writeChars(String s) throws IOException {
		doIndentation();
		out.write(s.getBytes(XMLConstants.xmlCharset));
	}

	/**
	 * Writes the UTF string to the output stream.
	 */
	public final void writeUTF(String str) throws IOException {
		doIndentation();
		out.writeUTF(str);
	}

	/** Returns the size of the out stream. */
	public final int size() {
		return out.size();
	}

}
