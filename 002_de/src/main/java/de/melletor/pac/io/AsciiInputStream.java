/*
 * Reads program data as a DataInputStream over either a named file or a byte array, and hands
 * itself out as the raw stream that parsers consume.
 */
package de.melletor.pac.io;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.ZWriteableAscii;

import java.io.DataInputStream;
import java.io.InputStream;

public class AsciiInputStream extends DataInputStream implements DataInputAscii {
	
	public static final String VERSION = "";
	
	public AsciiInputStream(String fileName) throws java.io.FileNotFoundException {
		super(new java.io.FileInputStream(new java.io.File(fileName)));
	}
	
	public AsciiInputStream(byte[] byteArray) {
		super(new java.io.ByteArrayInputStream(byteArray));
	}

	/**
	 * Returning this lets lexer-based readers pull tokens straight from the wrapped file or byte
	 * array.
	 */
	public InputStream getInputStream() {
		return this;
	}
	
	public ZWriteableAscii readWriteableAscii() {		
		return null;
	}
}
