/*
 * Writes a string as a four-byte length followed by its UTF-8 bytes, with -1 standing for null,
 * and reads that format back.
 */
package de.melletor.opint.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.Charset;

public class StringSerializer {

	private static final int READ_CHUNK_SIZE = 8192;

	public static final void write (DataOutput dout, String val) throws IOException {
		// DataOutput.writeUTF writes modified UTF-8; strings are written as plain UTF-8 instead
		if (val != null) {
			byte[] bytes = val.getBytes(Charset.forName ("UTF8"));
			dout.writeInt(bytes.length);
			dout.write(bytes);
		} else {
			dout.writeInt(-1); // length written is -1 for null value
		}

	}
	public static final String read(DataInput din) throws IOException {
		int len = din.readInt(); 
		if (len >= 0) { 
			// Capping the buffer at READ_CHUNK_SIZE means a large or corrupt length is not
			// allocated in one step; for example, a length of 20000 is read as 8192, 8192 and 3616
			// bytes.
			byte[] buffer = new byte[Math.min(len, READ_CHUNK_SIZE)];
			ByteArrayOutputStream collected = new ByteArrayOutputStream(buffer.length);
			int remaining = len;
			while (remaining > 0) {
				int n = Math.min(remaining, buffer.length);
				din.readFully(buffer, 0, n);
				collected.write(buffer, 0, n);
				remaining -= n;
			}
			return new String(collected.toByteArray(), Charset.forName("UTF8"));
		} else { 
			return null;
		}
	}
}
